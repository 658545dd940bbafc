package com.iflytek.voiceads.device;

/**
 * The ad-request endpoint; the app sets it before requesting ads.
 */
public class ServerConfig {
    /**
     * Null until the app assigns it. Requests made before that have no address.
     */
    public static String adRequestUrl;
}
