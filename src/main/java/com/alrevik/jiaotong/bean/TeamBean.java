/*
 * Serializable team entry; both constructors set icon and name.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class TeamBean implements Serializable{

	public String info; // 信息, 比赛发生时间
	public String name; // 球队名称, 
	public int icon; // 图标
	public String zhanji; // 战绩
	
	/**
	 * Leaves zhanji and info null.
	 */
	public TeamBean(int icon, String name){
		this.name = name;
		this.icon = icon;
	}
	
	/**
	 * Also sets zhanji and info.
	 */
	public TeamBean(int icon, String name, String zhanji, String info){
		this.name = name;
		this.icon = icon;
		this.zhanji = zhanji;
		this.info = info;
	}
}
