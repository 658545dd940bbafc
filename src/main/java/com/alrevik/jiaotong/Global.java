/*
 * Static state that the screens share: the logged-in Person and its id, the selected index of the
 * constellation picker and the carousel's current page. It also holds the fixed request addresses
 * for the recipe and transport queries. The fields are plain mutable statics with no locking, so
 * any screen can read or overwrite them.
 */
package com.alrevik.jiaotong;

import com.alrevik.jiaotong.bean.Person;

/**
 * 全局变量：登录的用户、选中的星座和接口地址
 */
public class Global {

	/** 登录的用户，未登录时为null */
	public static Person person;
	/** 登录用户的id，未登录时为null */
	public static String Uid;
	/** 星座选择框选中的下标 */
	public static int xingzuoIndex;
	/** 轮播当前页 */
	public static int PAGENUMHOW;

	// 菜谱
	public static final String fenlei_url = "http://api.jisuapi.com/recipe/class?appkey=YOUR_APPKEY";
	/**
	 * Each address already ends in a query string carrying appkey, so further parameters have to
	 * be joined with "&", not "?".
	 */
	public static final String tuijian_url1 = "http://api.jisuapi.com/recipe/byclass?appkey=YOUR_APPKEY";
	public static final String search_url2 = "http://api.jisuapi.com/recipe/search?appkey=YOUR_APPKEY";
	// 交通
	public static final String tuijian_url = "http://api.jisuapi.com/train/station2s?appkey=YOUR_APPKEY";
	public static final String qiche_url = "http://api.jisuapi.com/bus/city2c?appkey=YOUR_APPKEY";
	public static final String search_url = "http://api.jisuapi.com/aqi/query?appkey=YOUR_APPKEY";
	public static final String weizhang_url = "http://api.jisuapi.com/illegaladdr/city?appkey=YOUR_APPKEY";
	public static final String youjia_url = "http://api.jisuapi.com/oil/query?appkey=YOUR_APPKEY";
	public static final String xianxing_url = "http://api.jisuapi.com/vehiclelimit/query?appkey=YOUR_APPKEY";
}
