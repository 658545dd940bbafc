package com.iflytek.voiceads;

/**
 * An ad failure carrying its result code, e.g. 71003 no network or 70500 unreadable reply.
 */
public class AdError extends Exception {

    private int errorCode;

    public AdError(int errorCode) {
        // The message holds only the code. Read getErrorCode for the reason.
        super("ad error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
