/*
 * Reports a fixed version string, "1.0".
 */
package com.iflytek.voiceads;

public class Version {
    public static String getVersion() {
        return "1.0";
    }
}
