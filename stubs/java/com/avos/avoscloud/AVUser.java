/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): a plain sign-in. Sign-up stores the user
 * in the in-process store (a taken name fails), log-in checks name and password against the stored
 * users, and the signed-in user is kept until logOut. Callbacks run on the main thread.
 */
package com.avos.avoscloud;

import java.util.List;

public class AVUser extends AVObject {

	private static AVUser currentUser;
	private String password;

	public AVUser() {
		super("_User");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public String getUsername() {
		return getString("username");
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void signUpInBackground(final SignUpCallback callback) {
		AVException error = null;
		synchronized (AVObject.class) {
			if (new AVQuery<AVUser>("_User").whereEqualTo("username", getUsername()).find().isEmpty()) {
				save();
				currentUser = this;
			} else {
				error = new AVException(202, "用户名已被注册");
			}
		}
		final AVException e = error;
		post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	public static void logInInBackground(String username, String password,
			final LogInCallback<AVUser> callback) {
		List<AVUser> users = new AVQuery<AVUser>("_User").whereEqualTo("username", username).find();
		AVUser user = null;
		AVException error = null;
		if (users.isEmpty()) {
			error = new AVException(211, "用户不存在");
		} else if (!users.get(0).password.equals(password)) {
			error = new AVException(210, "用户名和密码不匹配");
		} else {
			user = users.get(0);
			currentUser = user;
		}
		final AVUser u = user;
		final AVException e = error;
		post(new Runnable() {
			@Override
			public void run() {
				callback.done(u, e);
			}
		});
	}

	public static AVUser getCurrentUser() {
		return currentUser;
	}

	public static void logOut() {
		currentUser = null;
	}
}
