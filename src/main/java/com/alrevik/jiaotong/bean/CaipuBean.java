package com.alrevik.jiaotong.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A recipe. It is Serializable, so the Cailiao and Buzou element types must stay Serializable too.
 */
public class CaipuBean implements Serializable{

	/*"amount": "1把",
    "material": [
                 {
                 "amount": "3个",
                 "type": "主料",
                 "mname": "芽菜"
                 },
                 ],
    "process": [
                {
                "pcontent": "01 芽菜去根，备用。",
                "pic": ""
                },
                ],
    "cookingtime": "30分钟",
    "peoplenum": "1",
    "tag": "家常菜,快手菜",
    "id": 1010,
    "preparetime": "15分钟",
    "classid": 1,
    "type": 1,
    "pic": "http:\\/\\/apis.baidu.com\\/txapi\\/caipu\\/images\\/1010_1469606737.jpg",
    "name": "芽菜炒蛋",
    "content": "芽菜炒蛋分享地址 洗净的芽菜在水中汆一下，捞起来备用。\n\n鸡蛋打散，加少许淀粉。\n\n烧热油，将蛋液倒入锅中煎熟，捣成碎块。\n\n芽菜需要焯水，焯过水的芽菜口感更清脆。\n\n芽菜可以吃辣也可以不吃，不喜欢吃辣可以不放，放的 话也可以换成小米辣。\n\n"*/
	
	public ArrayList<Cailiao> material ;
	public ArrayList<Buzou> process;
	/**
	 * Times and counts stay text because the sample sends units, e.g. "30分钟".
	 */
	public String amount, cookingtime, peoplenum;
	public String tag, preparetime, pic, name, content, mname;
	public String pcontent;
	/**
	 * id, classid and type arrive as bare JSON numbers, so they are ints.
	 */
	public int id, classid, type;
}
