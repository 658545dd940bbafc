/*
 * Serializable row for one train run, with every time, station, distance and fare kept as a string
 * and no logic of its own.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class TuijianBean implements Serializable{

	public String trainno; // 车次编号
	public String sequenceno; 
	public String departuretime; // 出发时间
	public String arrivaltime; // 到达时间
	public String costtime;
	public String station; // 出发站
	public String isend; 
	public String endstation; // 到达站
	/**
	 * The price fields that follow are separate strings, one per fare kind, and none is parsed
	 * here.
	 */
	public String priceed; 
	public String priceyd; 
	public String pricerz; 
	public String pricerw1; 
	public String pricerw2; 
	public String pricegr1; 
	public String pricegr2; 
	public String pricesw; 
	public String priceyz; 
	public String priceyw1; 
	public String priceyw2; 
	public String pricetd; 
	public String type; // 车推
	public String distance; // 里程
}
