/*
 * Returns a snapshot list of all downloads known to TaskManager.
 */
package com.iflytek.voiceads.update.core.task;

import android.content.Context;

import com.iflytek.voiceads.update.model.DownloadInfo;

import java.util.ArrayList;

/**
 * Lists the downloads that TaskManager holds.
 */
public class TaskStore
{
    private static TaskStore instance = new TaskStore( );

    public static TaskStore getInstance( Context context )
    {
        // The context is ignored, and every call returns the same instance.
        return instance;
    }

    public ArrayList<DownloadInfo> getTasks( )
    {
        TaskManager manager = TaskManager.getInstance( );
        // Locking the manager uses the same monitor as its synchronized methods, so the copy never
        // overlaps an addTask.
        synchronized ( manager )
        {
            return new ArrayList<DownloadInfo>( manager.tasks.values( ) );
        }
    }
}
