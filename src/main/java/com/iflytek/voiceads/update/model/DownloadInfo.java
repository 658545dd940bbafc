/*
 * Mutable record of one download, shared through TaskManager and updated by DownloadTaskManager's
 * callbacks. Status, sizes and progress start at 0 until the callbacks set them.
 */
package com.iflytek.voiceads.update.model;

/**
 * One download. Status: 0 waiting, 1 starting, 2 running, 4 failed, 5 finished.
 */
public class DownloadInfo
{
    private long id;
    private String url;
    private String fileName;
    private int status;
    private long totalSize;
    private long downloadedSize;
    private int progress;
    private boolean read;

    /**
     * DownloadTaskManager passes the notification title here as fileName.
     */
    public DownloadInfo( long id, String url, String fileName )
    {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
    }

    public long getId( )
    {
        return id;
    }

    public String getUrl( )
    {
        return url;
    }

    public String getFileName( )
    {
        return fileName;
    }

    public int getStatus( )
    {
        return status;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    /**
     * A download counts as valid only when it has a non-empty URL.
     */
    public boolean isValid( )
    {
        return url != null && url.length( ) > 0;
    }

    public boolean isRead( )
    {
        return read;
    }

    public long getTotalSize( )
    {
        return totalSize;
    }

    public void setTotalSize( long totalSize )
    {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize( )
    {
        return downloadedSize;
    }

    public void setDownloadedSize( long downloadedSize )
    {
        this.downloadedSize = downloadedSize;
    }

    public void setProgress( int progress )
    {
        this.progress = progress;
    }
}
