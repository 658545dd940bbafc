/*
 * A download job that is started from a URL or from in-memory bytes, can be cancelled, and reports
 * to one DownloadObserver.
 */
package com.iflytek.voiceads.update.download.callback;

import com.iflytek.voiceads.update.download.observer.DownloadObserver;

/**
 * A download that can be started, cancelled and watched.
 */
public interface Downloadable
{
    /**
     * The observer should be set before start so that no callback is missed.
     */
    void start( String url, String targetName, String targetPath,
            boolean useTargetName, String etag );

    void startWithBytes( String requestUrl, byte[] data, String targetPath,
            boolean useTargetName );

    void cancel( );

    void setListener( DownloadObserver listener );

    long getId( );

    int getType( );
}
