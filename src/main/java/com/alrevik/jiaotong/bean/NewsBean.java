package com.alrevik.jiaotong.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries CaipuBean's fields plus news fields. Its list element types must stay Serializable.
 */
public class NewsBean implements Serializable{

	/*"money": "”5000“",
    "url": "地址",
    "amount": "2两",
    "material": [
                 {
                 "amount": "2大片",
                 "type": "主料",
                 "mname": "五花肉"
                 },
                 ],
    "process": [
                {
                "pcontent": "五花肉切成大片，蒜和酱碗里调汁",
                "pic": "图片地址"
                },
                ],
    "cookingtime": "",
    "weburl": "网页地址",
    "peoplenum": "",
    "tag": "",
    "id": 1,
    "title": "标题",
    "classid": 1,
    "time": "2016-08-12 09: 27: 54",
    "type": 1,
    "category": "内涵段子分类",
    "name": "",
    "address": "招生地址",
    "pic": "配图",
    "preparetime": "",
    "content": "内涵菜谱示例",
    "src": "出处"*/
	
	public ArrayList<Cailiao> material ;
	public ArrayList<Buzou> process;
	public String amount, cookingtime, peoplenum;
	public String tag, preparetime, pic, name, content, mname;
	public String pcontent;
	public int id, classid, type;
	public String url;
	/**
	 * money is text, and the sample wraps its value in extra quote marks.
	 */
	public String money;
	public String weburl;
	/**
	 * time stays unparsed text, so ordering by it is string order.
	 */
	public String title, time, category, address, src;
}
