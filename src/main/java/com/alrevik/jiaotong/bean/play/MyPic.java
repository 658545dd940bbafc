/*
 * Pairs a picture path with a Bitmap; both start null.
 */
package com.alrevik.jiaotong.bean.play;

import android.graphics.Bitmap;

public class MyPic {

	public String path; // 图片路径, 以本地图片为准
	public Bitmap bmp;
}
