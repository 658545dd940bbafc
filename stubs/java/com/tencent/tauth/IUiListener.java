/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which cannot be had here: the listener a share is
 * handed. The app only passes it on, so it has no members.
 */
package com.tencent.tauth;

public interface IUiListener {
}
