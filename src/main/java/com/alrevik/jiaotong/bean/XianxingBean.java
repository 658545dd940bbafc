package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class XianxingBean {

	/*"summary": "尾号2和7不能进入青岛市，尾号4和9不能进入北京",
    ￼"number": "2、7、4、9",
    ￼"area": "青岛市 北京",
    ￼"date": "2016/8/8",
    ￼"week": "星期一",
    ￼"numberrule": "周一限行2和7，周二限行4和9",
    ￼"time": [
    ￼"07:00-20:00",
    ￼"07:00-20:00"
    ￼]*/
	
	public String summary;
	/**
	 * number is one joined string, e.g. "2、7、4、9", not a list.
	 */
	public String number;
	public String area;
	public String date;
	public String week;
	public String numberrule;
	/**
	 * Each entry is one time window as text, e.g. "07:00-20:00".
	 */
	public ArrayList<String> time;

}
