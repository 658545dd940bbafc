/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): the callback told of the end of a sign-up,
 * on the main thread.
 */
package com.avos.avoscloud;

public abstract class SignUpCallback {

	public abstract void done(AVException e);
}
