package com.alrevik.jiaotong.bean;

/**
 * Holds Kongqi's aqiinfo object; all values, including the colour name, are text.
 */
public class Aqi {

	/* "aqi": "49.01",
             "affect": "对空气质量没有影响",
             "measure": "无需特别建议",
             "level": "一级",
             "color": "green"*/
 
	public String color;
	public String affect;
	public String measure;
	public String level;
}
