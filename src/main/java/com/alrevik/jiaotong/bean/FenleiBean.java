/*
 * Serializable leaf category: parentid and name are strings, while classid is an int.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class FenleiBean implements Serializable{

	/*"parentid": "0",
    ￼"classid": 1,
    ￼"name": "家常"*/

	public String parentid;
	public String name;
	public int classid;
}
