/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): the callback told of the end of a save, on
 * the main thread.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {

	public abstract void done(AVException e);
}
