/*
 * Copies a ShareContent's title, text and link into a Bundle and passes it to the Tencent SDK,
 * either as a QQ share or as a Qzone share, along with the caller's IUiListener. Both paths attach
 * one fixed image address instead of an image from the content.
 */
package com.fentero.qrobot.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.fentero.qrobot.share.ShareContent;
import com.fentero.qrobot.util.SysUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareUtil {

    public static void shareToQQ(Activity activity, Tencent tencent, ShareContent body, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", body.title);// 标题
        params.putString("summary", body.content);// 摘要
        params.putString("targetUrl", body.url);// 内容地址
        // The image address is hard-coded rather than read from body, so every QQ share carries
        // the same picture.
        params.putString("imageUrl", "http://img.blog.csdn.net/20160518165002438");//网络图地址
        params.putString("appName", SysUtils.getAppName(activity));// 应用名称
        params.putInt("cflag", 2);
        tencent.shareToQQ(activity, params, listener);
    }

    //当分享到qq空间时
    public static void shareToQQZone(Activity activity, Tencent tencent, ShareContent body, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", body.title);// 标题
        params.putString("summary", body.content);// 摘要
        params.putString("targetUrl", body.url);// 内容地址
        // Qzone expects "imageUrl" as a string list, unlike the single string used in shareToQQ;
        // here the list holds only that one fixed address.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://img.blog.csdn.net/20160518165002438");
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(activity, params, listener);
    }
}
