/*
 * Observer of one Downloadable: start with size and type, progress, completion with the file path,
 * or failure with a code.
 */
package com.iflytek.voiceads.update.download.observer;

import com.iflytek.voiceads.update.download.callback.Downloadable;

/**
 * Progress of a Downloadable, called on its download thread.
 */
public interface DownloadObserver
{
    void onStart( long totalSize, String mimeType, String tempFilePath,
            String etag, Downloadable task );

    /**
     * progress is passed separately from the byte count. Implementations store it as given.
     */
    void onProgress( long downloadedSize, int progress, Downloadable task );

    void onComplete( String filePath, Downloadable task );

    void onError( int errorCode, String detail, Downloadable task );
}
