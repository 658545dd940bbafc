/*
 * One category group with parentid, classid and name as strings, plus its child FenleiBean entries
 * in list.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class CaipuFenleiResult {

	/*"list": [
             {
             "parentid": "0",
             "classid": 1,
             "name": "家常"
             },*/
	
	public String parentid;
	public String classid;
	public String name;
    public ArrayList<FenleiBean> list;
}
