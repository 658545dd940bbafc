/*
 * Holds the logged-in user's name and password. The name is read when a post is saved.
 */
package com.alrevik.jiaotong.bean;

/**
 * 登录的用户
 */
public class Person {

	private String name;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
