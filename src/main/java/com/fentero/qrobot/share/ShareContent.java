/*
 * Plain holder for what gets shared: a title, summary text and link.
 */
package com.fentero.qrobot.share;

/**
 * 分享的内容：标题、摘要、地址
 */
public class ShareContent {

	public String title;
	public String content;
	public String url;
}
