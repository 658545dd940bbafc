/*
 * Holds the AdType enum of three ad kinds: splash, native and video.
 */
package com.iflytek.voiceads.util;

public class AdConstants {
    public enum AdType {
        SPLASH, NATIVE, VIDEO
    }
}
