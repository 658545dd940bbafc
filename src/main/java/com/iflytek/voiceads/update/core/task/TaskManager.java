/*
 * Process-wide, thread-safe map from download id to its DownloadInfo. DownloadTaskManager adds
 * entries and looks them up, and TaskStore copies them out.
 */
package com.iflytek.voiceads.update.core.task;

import com.iflytek.voiceads.update.model.DownloadInfo;

import java.util.HashMap;

/**
 * The process's downloads by id.
 */
public class TaskManager
{
    /**
     * Created eagerly, so every caller shares one map from the first use.
     */
    private static TaskManager instance = new TaskManager( );

    /**
     * Package-private so TaskStore can lock on the manager and copy the values.
     */
    final HashMap<Long, DownloadInfo> tasks = new HashMap<Long, DownloadInfo>( );

    public static TaskManager getInstance( )
    {
        return instance;
    }

    public synchronized DownloadInfo getTask( long id )
    {
        return tasks.get( id );
    }

    public synchronized void addTask( DownloadInfo info )
    {
        // Adding an info whose id is already present replaces the earlier entry.
        tasks.put( info.getId( ), info );
    }
}
