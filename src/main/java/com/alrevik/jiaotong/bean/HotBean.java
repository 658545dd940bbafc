/*
 * Serializable record of a match between a left and a right side, with int icon resources, names,
 * a time string and a lineup list of ZhenrongBean rows.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotBean implements Serializable{

	public String bifen; // 比分
	public String name; // 球队名称
	public String time; // 比赛时间
	public int leftPicRes; // 左侧球队icon
	public String leftName; // 左侧球队名称
	public int rightPicRes; // 右侧球队icon
	public String rightName; // 右侧球队名称
	public ArrayList<ZhenrongBean> zhenrongBeans; // 阵容
	
	/**
	 * Copies each argument into its field and leaves bifen null.
	 */
	public HotBean(String name, String time, int leftPicRes, String leftName, int rightPicRes, String rightName, ArrayList<ZhenrongBean> zhenrongBeans){
		this.name = name;
		this.time = time;
		this.leftPicRes = leftPicRes;
		this.leftName = leftName;
		this.rightPicRes = rightPicRes;
		this.rightName = rightName;
		this.zhenrongBeans = zhenrongBeans;
		
	}
	
	/**
	 * Same as the other constructor but also sets bifen; the list is stored as given, not copied,
	 * so later changes to it show through this bean.
	 */
	public HotBean(String bifen, String name, String time, int leftPicRes, String leftName, int rightPicRes, String rightName, ArrayList<ZhenrongBean> zhenrongBeans){
		this.bifen = bifen;
		this.name = name;
		this.time = time;
		this.leftPicRes = leftPicRes;
		this.leftName = leftName;
		this.rightPicRes = rightPicRes;
		this.rightName = rightName;
		this.zhenrongBeans = zhenrongBeans;
		
	}
}
