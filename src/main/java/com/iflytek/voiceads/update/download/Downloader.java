package com.iflytek.voiceads.update.download;

/**
 * What HttpDownloadThread tells about one transfer. A nonzero return stops it with that code and
 * getErrorMessage.
 */
interface Downloader
{
    int onResponseHeaders( long totalSize, String mimeType, String url,
            String etag, String contentDisposition, String location );

    /**
     * Follows the same rule as the headers: 0 keeps reading, and nonzero stops with that code.
     */
    int onData( byte[] data, int size );

    /**
     * Read after a nonzero return, to go with the code that return gave.
     */
    String getErrorMessage( );

    void onCancel( );

    void onComplete( );

    void onError( int errorCode, String detail );
}
