/*
 * Process-wide singleton, reached through getInstance with any Context. startDownload registers a
 * DownloadInfo in TaskManager, then starts a DownloadTask with this object as its observer. Each
 * observer callback looks the info up by task id, updates its status and the notification, and
 * then tells the listeners. Listeners are kept by key and copied before each round of calls.
 */
package com.iflytek.voiceads.update.download.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.voiceads.update.core.app.AppInfo;
import com.iflytek.voiceads.update.core.task.TaskManager;
import com.iflytek.voiceads.update.download.DownloadTask;
import com.iflytek.voiceads.update.download.callback.Downloadable;
import com.iflytek.voiceads.update.download.common.DownloadActions;
import com.iflytek.voiceads.update.download.observer.DownloadObserver;
import com.iflytek.voiceads.update.model.DownloadInfo;
import com.iflytek.voiceads.update.notification.DownloadNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs each download as a DownloadTask into files/download/, shows it in the status bar, opens
 * the finished APK's installer, and tells the registered listeners with Intents carrying "url".
 */
public class DownloadTaskManager implements DownloadObserver
{
    public interface DownloadListener
    {
        void handleInstallStarted( Intent intent );

        void handleDownloadFinished( Intent intent );

        void onDownloadError( int errorCode, Intent intent );
    }

    private static DownloadTaskManager instance;

    private Context context;

    private DownloadNotifier notifier;

    private HashMap<String, DownloadListener> listeners = new HashMap<String, DownloadListener>( );

    private DownloadTaskManager( Context context )
    {
        this.context = context;
        // Records the host package name once, when the singleton is first built.
        AppInfo.setPackageName( context.getPackageName( ) );
        this.notifier = new DownloadNotifier( context );
    }

    public static synchronized DownloadTaskManager getInstance( Context context )
    {
        if ( instance == null )
        {
            // Only the application context is kept, so the singleton never holds on to an
            // Activity.
            instance = new DownloadTaskManager( context.getApplicationContext( ) );
        }
        return instance;
    }

    public synchronized void registerListener( String key, DownloadListener listener )
    {
        // Registering again under an existing key replaces the earlier listener.
        listeners.put( key, listener );
    }

    /**
     * title is what the notification shows for the download.
     */
    public void startDownload( String title, String url )
    {
        // The id comes from System.nanoTime and is used as the key in TaskManager.
        DownloadTask task = new DownloadTask( System.nanoTime( ), 0, context );
        DownloadInfo info = new DownloadInfo( task.getId( ), url, title );
        // The info must be registered before start, because every callback looks it up by id and
        // would fail on null.
        TaskManager.getInstance( ).addTask( info );
        notifier.update( info );
        task.setListener( this );
        task.start( url, null, new File( context.getFilesDir( ), "download" ).getPath( )
                + File.separator, false, null );
    }

    /**
     * Shared step for the callbacks: it sets the status and byte count and refreshes the
     * notification. Status numbers follow DownloadInfo: 1 starting, 2 running, 4 failed, 5
     * finished.
     */
    private DownloadInfo update( Downloadable task, int status, long downloadedSize )
    {
        DownloadInfo info = TaskManager.getInstance( ).getTask( task.getId( ) );
        info.setStatus( status );
        info.setDownloadedSize( downloadedSize );
        notifier.update( info );
        return info;
    }

    /**
     * Returns a copy taken under the lock, so listeners can register while callbacks iterate.
     */
    private synchronized ArrayList<DownloadListener> listeners( )
    {
        return new ArrayList<DownloadListener>( listeners.values( ) );
    }

    @Override
    public void onStart( long totalSize, String mimeType, String tempFilePath,
            String etag, Downloadable task )
    {
        TaskManager.getInstance( ).getTask( task.getId( ) ).setTotalSize( totalSize );
        // The total size has to be stored first, because update only sets status and downloaded
        // bytes.
        update( task, 1, 0 );
    }

    @Override
    public void onProgress( long downloadedSize, int progress, Downloadable task )
    {
        update( task, 2, downloadedSize ).setProgress( progress );
    }

    @Override
    public void onComplete( String filePath, Downloadable task )
    {
        DownloadInfo info = TaskManager.getInstance( ).getTask( task.getId( ) );
        // On completion the downloaded size is set to the total size reported at start.
        update( task, 5, info.getTotalSize( ) );
        for ( DownloadListener listener : listeners( ) )
        {
            listener.handleDownloadFinished( new Intent( "com.iflytek.download.finished" )
                    .putExtra( "url", info.getUrl( ) ) );
        }
        // Order matters for listeners: they hear "finished" before the installer opens and
        // "install started" after. FLAG_ACTIVITY_NEW_TASK is required because the context is not
        // an Activity.
        Intent install = new Intent( Intent.ACTION_VIEW );
        install.setDataAndType( Uri.fromFile( new File( filePath ) ),
                "application/vnd.android.package-archive" );
        install.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( install );
        for ( DownloadListener listener : listeners( ) )
        {
            listener.handleInstallStarted( new Intent( DownloadActions.ACTION_INSTALL_START )
                    .putExtra( "url", info.getUrl( ) ) );
        }
    }

    @Override
    public void onError( int errorCode, String detail, Downloadable task )
    {
        // Downloaded bytes are reset to 0 on failure.
        DownloadInfo info = update( task, 4, 0 );
        for ( DownloadListener listener : listeners( ) )
        {
            listener.onDownloadError( errorCode, new Intent( "com.iflytek.download.error" )
                    .putExtra( "url", info.getUrl( ) ) );
        }
    }
}
