/*
 * A single action to run, with no arguments and no result.
 */
package com.iflytek.voiceads.callback;

public interface ActionCallback {
    void perform();
}
