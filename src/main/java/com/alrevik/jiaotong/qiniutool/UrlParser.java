/*
 * Turns relative server endpoint paths into full request URLs. The Key_ constants hold
 * controller-and-action paths. A caller passes one of them to getUrl, which compares it by exact
 * string content against each known key in turn and returns BASE_URL joined with that path, or
 * null when nothing matches. Every member is a static constant or the one static method, so the
 * class holds no mutable state and needs no setup or call order.
 */
package com.alrevik.jiaotong.qiniutool;

/**
 * Adding an endpoint takes two edits: a Key_ constant and a matching branch in getUrl. A constant
 * with no branch makes getUrl return null for its value, and a branch compared against a
 * misspelled path never matches.
 */
public class UrlParser {

    /**
     * Prefix for every URL that getUrl builds. It ends with a slash and no key starts with one, so
     * joining them gives exactly one separator: the prefix ending in JS/ plus AppAcc/login.do
     * gives a URL ending in JS/AppAcc/login.do. Changing this value moves every endpoint returned
     * by getUrl at once.
     */
    public static final String BASE_URL = "http://203.0.113.10:8080/JS/";
    public static final String BASE_URL_PIC = "http://pics.example";
    /**
     * Holds the same text as BASE_URL, but getUrl reads only BASE_URL, so editing this constant
     * alone changes none of the URLs getUrl returns.
     */
    public static final String BASE_URL_TEST = "http://203.0.113.10:8080/JS/";
    public static final String BASE_URL_ONLINE = "";
    /**
     * Each key is a path relative to BASE_URL, made of a controller segment, a slash and an
     * action. This key and Key_getUserInfo share the action getUserInfo.do but differ in
     * controller (AppUserInfo versus AppHome), so getUrl resolves them to two different URLs.
     */
    public static final String Key_AppUserInfo_getUserInfo = "AppUserInfo/getUserInfo.do";
    public static final String Key_addMyAssociateMember = "AppUserIntro/addMyAssociateMember.do";
    public static final String Key_addVisitors = "AppStaff/addVisitors.do";
    public static final String Key_bindingClub = "AppClub/bindingClub.do";
    public static final String Key_bindingPhone = "AppAcc/bindingPhone.do";
    public static final String Key_buyPrivateClass = "AppStaff/buyPrivateClass.do";
    public static final String Key_classComplete = "AppClass/classComplete.do";
    public static final String Key_classPrivateConfirm = "AppClass/classPrivateConfirm.do";
    public static final String Key_classUpdate = "AppClass/classUpdate.do";
    public static final String Key_commentAction = "AppHome/commentAction.do";
    public static final String Key_exchangeMyInt = "AppUserInfo/exchangeMyInt.do";
    public static final String Key_focusAction = "AppHome/focusAction.do";
    public static final String Key_getActivityList = "AppStaff/getActivityList.do";
    public static final String Key_getBBSDetails = "AppHome/getBBSDetails.do";
    public static final String Key_getBBSList = "AppHome/getBBSList.do";
    public static final String Key_getCardTypeList = "AppStaff/getCardTypeList.do";
    public static final String Key_getClubDetails = "AppClub/getClubDetails.do";
    public static final String Key_getClubInfo = "AppClub/getClubInfo.do";
    public static final String Key_getClubMemsList = "AppStaff/getClubMemsList.do";
    public static final String Key_getCommentList = "AppHome/getCommentList.do";
    public static final String Key_getJobLogList = "AppStaff/getJobLogList.do";
    public static final String Key_getLBList = "AppHome/getLBList.do";
    public static final String Key_getMotionLibList = "AppFit/getMotionLibList.do";
    public static final String Key_getMyAchi = "AppStaff/getMyAchi.do";
    /**
     * Unlike most keys this value has no .do suffix, and getUrl appends nothing, so the URL built
     * for it ends exactly in getMyAssInfo.
     */
    public static final String Key_getMyAssInfo = "AppUserIntro/getMyAssInfo";
    public static final String Key_getMyAssociateMembers = "AppUserIntro/getMyAssociateMembers.do";
    public static final String Key_getMyClassList = "AppClass/getMyClassList.do";
    public static final String Key_getMyEarningsList = "AppUserIntro/getMyEarningsList.do";
    public static final String Key_getMyExchangeIntList = "AppUserInfo/getMyExchangeIntList.do";
    public static final String Key_getMyInfo = "AppUserInfo/getMyInfo.do";
    public static final String Key_getMyInt = "AppUserInfo/getMyInt.do";
    public static final String Key_getMyMembers = "AppUserIntro/getMyMembers.do";
    public static final String Key_getMyReport = "AppUserInfo/getMyReport.do";
    public static final String Key_getMyShipList = "AppIM/getMyShipList.do";
    public static final String Key_getMyTeam = "AppStaff/getMyTeam.do";
    public static final String Key_getMyTeamList = "AppStaff/getMyTeamList.do";
    public static final String Key_getMyTeamProfitList = "AppStaff/getMyTeamProfitList.do";
    public static final String Key_getOrderClassList = "AppClass/getOrderClassList.do";
    public static final String Key_getPassword = "AppAcc/getPassword.do";
    public static final String Key_getPrivateClassList = "AppStaff/getPrivateClassList.do";
    public static final String Key_getSMCode = "AppSMCode/getSMCode.do";
    public static final String Key_getTalentList = "AppHome/getTalentList.do";
    public static final String Key_getUserCraInfo = "AppUserInfo/getUserCraInfo.do";
    public static final String Key_getUserInfo = "AppHome/getUserInfo.do";
    public static final String Key_getVersionInfo = "AppMag/getVersionInfo.do";
    public static final String Key_getVisitorsList = "AppStaff/getVisitorsList.do";
    public static final String Key_getWithdrawalList = "AppStaff/getWithdrawalList.do";
    public static final String Key_login = "AppAcc/login.do";
    public static final String Key_motionComplete = "AppFit/motionComplete.do";
    public static final String Key_myJobLog = "AppStaff/myJobLog.do";
    public static final String Key_openTheCard = "AppStaff/openTheCard.do";
    public static final String Key_orderClassStaff = "AppClass/orderClassStaff.do";
    public static final String Key_orderClassUser = "AppClass/orderClassUser.do";
    public static final String Key_otherlogin = "AppAcc/otherlogin.do";
    public static final String Key_putBBSAction = "AppHome/putBBSAction.do";
    public static final String Key_putMyQuestion = "AppUserInfo/putMyQuestion.do";
    public static final String Key_register = "AppAcc/register.do";
    public static final String Key_searchIMList = "AppIM/searchIMList.do";
    /**
     * Like Key_getMyAssInfo, this path carries no .do suffix, and getUrl passes it through
     * unchanged after BASE_URL.
     */
    public static final String Key_test = "Index/sendCode";
    public static final String Key_updateUserInfo = "AppUserInfo/updateUserInfo.do";
    public static final String Key_userSign = "AppClass/userSign.do";
    public static final String Key_withdrawalApply = "AppStaff/withdrawalApply.do";
    public static final String Key_zanAction = "AppHome/zanAction.do";
    /**
     * Key_zanUser and Key_zanUserAction hold the same text, so a caller using either one gets the
     * identical URL. That URL is produced at the first matching check in getUrl, the Key_zanUser
     * branch.
     */
    public static final String Key_zanUser = "AppHome/zanUserAction.do";
    public static final String Key_zanUserAction = "AppHome/zanUserAction.do";

    /**
     * Resolves a key to its full URL through a linear chain of exact, case-sensitive content
     * comparisons, returning at the first match. Each branch returns BASE_URL plus the same
     * constant it just compared equal to url, so any match yields BASE_URL + url, and reordering
     * the checks never changes a result. Every Key_ constant has a branch, so each of them
     * resolves to a non-null URL. Strings with extra spaces, different letter case, a leading
     * slash or an already complete URL match nothing and yield null.
     */
    public static String getUrl(String url) {
        // The url != null test runs before equals in every condition, so a null argument fails all
        // checks without throwing and reaches the final return null. Example: getUrl(Key_test)
        // returns BASE_URL followed by Index/sendCode.
        if (url != null && url.equals(Key_test)) {
            return  BASE_URL + Key_test;
        }
        if (url != null && url.equals(Key_updateUserInfo)) {
            return  BASE_URL + Key_updateUserInfo;
        }
        if (url != null && url.equals(Key_exchangeMyInt)) {
            return  BASE_URL + Key_exchangeMyInt;
        }
        if (url != null && url.equals(Key_getMyAssociateMembers)) {
            return  BASE_URL + Key_getMyAssociateMembers;
        }
        if (url != null && url.equals(Key_addMyAssociateMember)) {
            return  BASE_URL + Key_addMyAssociateMember;
        }
        if (url != null && url.equals(Key_getMyAssInfo)) {
            return  BASE_URL + Key_getMyAssInfo;
        }
        if (url != null && url.equals(Key_userSign)) {
            return  BASE_URL + Key_userSign;
        }
        if (url != null && url.equals(Key_zanUser)) {
            return  BASE_URL + Key_zanUser;
        }
        // equals compares content, so a caller may pass any string with the same characters, not
        // just the constant itself. Example: getUrl("AppSMCode/getSMCode.do") returns BASE_URL
        // followed by AppSMCode/getSMCode.do.
        if (url != null && url.equals(Key_getSMCode)) {
            return  BASE_URL + Key_getSMCode;
        }
        // The account-related paths under AppAcc resolve just like the rest of the chain: BASE_URL
        // plus the key, such as BASE_URL plus AppAcc/login.do for Key_login.
        if (url != null && url.equals(Key_login)) {
            return  BASE_URL + Key_login;
        }
        if (url != null && url.equals(Key_otherlogin)) {
            return  BASE_URL + Key_otherlogin;
        }
        if (url != null && url.equals(Key_register)) {
            return  BASE_URL + Key_register;
        }
        if (url != null && url.equals(Key_getPassword)) {
            return  BASE_URL + Key_getPassword;
        }
        if (url != null && url.equals(Key_getMyInfo)) {
            return  BASE_URL + Key_getMyInfo;
        }
        if (url != null && url.equals(Key_getClubDetails)) {
            return  BASE_URL + Key_getClubDetails;
        }
        if (url != null && url.equals(Key_getClubInfo)) {
            return  BASE_URL + Key_getClubInfo;
        }
        if (url != null && url.equals(Key_bindingPhone)) {
            return  BASE_URL + Key_bindingPhone;
        }
        if (url != null && url.equals(Key_getLBList)) {
            return  BASE_URL + Key_getLBList;
        }
        if (url != null && url.equals(Key_getTalentList)) {
            return  BASE_URL + Key_getTalentList;
        }
        if (url != null && url.equals(Key_getBBSList)) {
            return  BASE_URL + Key_getBBSList;
        }
        if (url != null && url.equals(Key_getBBSDetails)) {
            return  BASE_URL + Key_getBBSDetails;
        }
        if (url != null && url.equals(Key_getCommentList)) {
            return  BASE_URL + Key_getCommentList;
        }
        if (url != null && url.equals(Key_zanAction)) {
            return  BASE_URL + Key_zanAction;
        }
        if (url != null && url.equals(Key_focusAction)) {
            return  BASE_URL + Key_focusAction;
        }
        if (url != null && url.equals(Key_commentAction)) {
            return  BASE_URL + Key_commentAction;
        }
        if (url != null && url.equals(Key_putBBSAction)) {
            return  BASE_URL + Key_putBBSAction;
        }
        // Key_getUserInfo (AppHome) and Key_AppUserInfo_getUserInfo, checked next, end in the same
        // action name. Because the whole string is compared, a caller passing either one gets the
        // URL for its own controller.
        if (url != null && url.equals(Key_getUserInfo)) {
            return  BASE_URL + Key_getUserInfo;
        }
        if (url != null && url.equals(Key_AppUserInfo_getUserInfo)) {
            return  BASE_URL + Key_AppUserInfo_getUserInfo;
        }
        if (url != null && url.equals(Key_getUserCraInfo)) {
            return  BASE_URL + Key_getUserCraInfo;
        }
        if (url != null && url.equals(Key_getMyInt)) {
            return  BASE_URL + Key_getMyInt;
        }
        if (url != null && url.equals(Key_getMyExchangeIntList)) {
            return  BASE_URL + Key_getMyExchangeIntList;
        }
        if (url != null && url.equals(Key_getMyAssociateMembers)) {
            return  BASE_URL + Key_getMyAssociateMembers;
        }
        if (url != null && url.equals(Key_getMyMembers)) {
            return  BASE_URL + Key_getMyMembers;
        }
        if (url != null && url.equals(Key_userSign)) {
            return  BASE_URL + Key_userSign;
        }
        if (url != null && url.equals(Key_getMyShipList)) {
            return  BASE_URL + Key_getMyShipList;
        }
        if (url != null && url.equals(Key_searchIMList)) {
            return  BASE_URL + Key_searchIMList;
        }
        if (url != null && url.equals(Key_putMyQuestion)) {
            return  BASE_URL + Key_putMyQuestion;
        }
        if (url != null && url.equals(Key_getMyEarningsList)) {
            return  BASE_URL + Key_getMyEarningsList;
        }
        if (url != null && url.equals(Key_getMyAssInfo)) {
            return  BASE_URL + Key_getMyAssInfo;
        }
        // The AppStaff keys checked from here on follow the same pattern. For example,
        // getUrl(Key_getVisitorsList) returns BASE_URL followed by AppStaff/getVisitorsList.do.
        if (url != null && url.equals(Key_getVisitorsList)) {
            return  BASE_URL + Key_getVisitorsList;
        }
        if (url != null && url.equals(Key_addVisitors)) {
            return  BASE_URL + Key_addVisitors;
        }
        if (url != null && url.equals(Key_getCardTypeList)) {
            return  BASE_URL + Key_getCardTypeList;
        }
        if (url != null && url.equals(Key_getJobLogList)) {
            return  BASE_URL + Key_getJobLogList;
        }
        if (url != null && url.equals(Key_myJobLog)) {
            return  BASE_URL + Key_myJobLog;
        }
        if (url != null && url.equals(Key_getClubMemsList)) {
            return  BASE_URL + Key_getClubMemsList;
        }
        // The AppClass keys resolve under the AppClass controller segment; for example,
        // Key_getMyClassList yields BASE_URL followed by AppClass/getMyClassList.do.
        if (url != null && url.equals(Key_getMyClassList)) {
            return  BASE_URL + Key_getMyClassList;
        }
        if (url != null && url.equals(Key_getOrderClassList)) {
            return  BASE_URL + Key_getOrderClassList;
        }
        if (url != null && url.equals(Key_classComplete)) {
            return  BASE_URL + Key_classComplete;
        }
        if (url != null && url.equals(Key_classUpdate)) {
            return  BASE_URL + Key_classUpdate;
        }
        if (url != null && url.equals(Key_classPrivateConfirm)) {
            return  BASE_URL + Key_classPrivateConfirm;
        }
        if (url != null && url.equals(Key_orderClassUser)) {
            return  BASE_URL + Key_orderClassUser;
        }
        if (url != null && url.equals(Key_orderClassStaff)) {
            return  BASE_URL + Key_orderClassStaff;
        }
        if (url != null && url.equals(Key_getMotionLibList)) {
            return  BASE_URL + Key_getMotionLibList;
        }
        if (url != null && url.equals(Key_motionComplete)) {
            return  BASE_URL + Key_motionComplete;
        }
        if (url != null && url.equals(Key_getMyReport)) {
            return  BASE_URL + Key_getMyReport;
        }
        if (url != null && url.equals(Key_getPrivateClassList)) {
            return  BASE_URL + Key_getPrivateClassList;
        }
        if (url != null && url.equals(Key_buyPrivateClass)) {
            return  BASE_URL + Key_buyPrivateClass;
        }
        if (url != null && url.equals(Key_getMyAchi)) {
            return  BASE_URL + Key_getMyAchi;
        }
        if (url != null && url.equals(Key_withdrawalApply)) {
            return  BASE_URL + Key_withdrawalApply;
        }
        if (url != null && url.equals(Key_getWithdrawalList)) {
            return  BASE_URL + Key_getWithdrawalList;
        }
        if (url != null && url.equals(Key_getActivityList)) {
            return  BASE_URL + Key_getActivityList;
        }
        if (url != null && url.equals(Key_getMyTeam)) {
            return  BASE_URL + Key_getMyTeam;
        }
        if (url != null && url.equals(Key_getMyTeamProfitList)) {
            return  BASE_URL + Key_getMyTeamProfitList;
        }
        if (url != null && url.equals(Key_getMyTeamList)) {
            return  BASE_URL + Key_getMyTeamList;
        }
        // Key_getVersionInfo is the only key under the AppMag controller, and it resolves like the
        // others, to BASE_URL followed by AppMag/getVersionInfo.do.
        if (url != null && url.equals(Key_getVersionInfo)) {
            return  BASE_URL + Key_getVersionInfo;
        }
        if (url != null && url.equals(Key_bindingClub)) {
            return  BASE_URL + Key_bindingClub;
        }
        if (url != null && url.equals(Key_zanUserAction)) {
            return  BASE_URL + Key_zanUserAction;
        }
        if (url != null && url.equals(Key_openTheCard)) {
            return  BASE_URL + Key_openTheCard;
        }
        // Reached when url is null or equals none of the Key_ values. A caller must check for null
        // before using the result, since concatenating it would produce the text null and calling
        // a method on it would throw a NullPointerException.
        return null;
    }
}
