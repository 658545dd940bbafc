/*
 * Serializable comment record whose private fields are reached only through plain getter and
 * setter pairs that add no checks. It carries the same user fields as GetBBSList.
 */
package com.alrevik.jiaotong.bean.play;

import java.io.Serializable;

public class GetCommentList implements Serializable {
	
	private String UID;
	private String HEAD_URL;
	private String USER_NAME;
	private int USER_STATUS;
	private int LEVEL;
	/**
	 * Kept as a string and never parsed in this class, unlike the long PULISH_TIME in GetBBSList.
	 */
	private String SEND_TIME;
	private String MSG;
	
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
	public String getSEND_TIME() {
		return SEND_TIME;
	}
	public void setSEND_TIME(String sEND_TIME) {
		SEND_TIME = sEND_TIME;
	}
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}

}
