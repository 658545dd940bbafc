/*
 * Serializable post record whose private fields are reached only through matching getter and
 * setter pairs, each a plain field access with no checks. String fields start null and numeric
 * fields start at zero until their setter runs. The user fields match those of GetCommentList, so
 * a change to one record's shape may need the same change in the other.
 */
package com.alrevik.jiaotong.bean.play;

import java.io.Serializable;

public class GetBBSList implements Serializable{

	private String BBS_ID;
	private String UID;
	private String HEAD_URL;
	private String USER_NAME;
	private int USER_STATUS;
	private int LEVEL;
	/**
	 * PULISH_TIME is a long here, while GetCommentList keeps its SEND_TIME as a string.
	 */
	private long PULISH_TIME;
	private String INFO;
	private String IMG_URL;
	/**
	 * IS_SHIP and IS_ZAN are stored as plain ints, and their setters accept any int value.
	 */
	private int IS_SHIP;
	private int IS_ZAN;
	private int CN;
	private int ZN;
	private String PULISH_SITE;
	
	/**
	 * Each setter assigns its argument unchanged, so a null string passes straight through to the
	 * matching getter.
	 */
	public String getBBS_ID() {
		return BBS_ID;
	}
	public void setBBS_ID(String bBS_ID) {
		BBS_ID = bBS_ID;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getHEAD_URL() {
		return HEAD_URL;
	}
	public void setHEAD_URL(String hEAD_URL) {
		HEAD_URL = hEAD_URL;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public int getUSER_STATUS() {
		return USER_STATUS;
	}
	public void setUSER_STATUS(int uSER_STATUS) {
		USER_STATUS = uSER_STATUS;
	}
	public int getLEVEL() {
		return LEVEL;
	}
	public void setLEVEL(int lEVEL) {
		LEVEL = lEVEL;
	}
	public long getPULISH_TIME() {
		return PULISH_TIME;
	}
	public void setPULISH_TIME(long pULISH_TIME) {
		PULISH_TIME = pULISH_TIME;
	}
	public String getINFO() {
		return INFO;
	}
	public void setINFO(String iNFO) {
		INFO = iNFO;
	}
	public String getIMG_URL() {
		return IMG_URL;
	}
	public void setIMG_URL(String iMG_URL) {
		IMG_URL = iMG_URL;
	}
	public int getIS_SHIP() {
		return IS_SHIP;
	}
	public void setIS_SHIP(int iS_SHIP) {
		IS_SHIP = iS_SHIP;
	}
	public int getIS_ZAN() {
		return IS_ZAN;
	}
	public void setIS_ZAN(int iS_ZAN) {
		IS_ZAN = iS_ZAN;
	}
	public int getCN() {
		return CN;
	}
	public void setCN(int cN) {
		CN = cN;
	}
	public int getZN() {
		return ZN;
	}
	public void setZN(int zN) {
		ZN = zN;
	}
	public String getPULISH_SITE() {
		return PULISH_SITE;
	}
	public void setPULISH_SITE(String pULISH_SITE) {
		PULISH_SITE = pULISH_SITE;
	}
	
	
	

}
