package com.iflytek.voiceads.device;

/**
 * The behaviour-log endpoint; the body's length is appended to it.
 */
public class ApiConfig {
    /**
     * Null until something assigns it. It is a public static field, so any code can replace it.
     */
    public static String baseUrl;
}
