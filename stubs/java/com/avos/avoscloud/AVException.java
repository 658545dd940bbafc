/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud), whose cloud cannot be had here: the error
 * a failed save, query, sign-up or log-in hands to its callback.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

	private final int code;

	public AVException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
