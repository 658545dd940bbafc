/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): the callback told of the end of a log-in, on
 * the main thread.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {

	public abstract void done(T user, AVException e);
}
