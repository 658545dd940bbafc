/*
 * Mirrors download state in the status bar through NotificationHelper. update() sorts each
 * DownloadInfo by status. Status 0, 1 or 2 puts the task in activeTasks, which are redrawn as one
 * combined progress notification. A status 5 task still unread triggers a reload of finishedTasks
 * from TaskStore, and status 4 drops the task from the active set. Every item built here uses
 * notification id 1003, so the active, finished and single-task views replace one another in one
 * status bar slot rather than stacking; cancelNotification() and refreshWaiting() clear that slot
 * once nothing is active.
 */
package com.iflytek.voiceads.update.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iflytek.voiceads.update.core.app.AppInfo;
import com.iflytek.voiceads.update.core.task.TaskManager;
import com.iflytek.voiceads.update.core.task.TaskStore;
import com.iflytek.voiceads.update.model.DownloadInfo;
import com.iflytek.voiceads.util.ResourceIdLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 状态栏通知器
 */
public class DownloadNotifier
{

    // 通知表
    private HashMap<Long, NotificationItem> pendingNotifications;

    // 通知帮助类
    private NotificationHelper notificationHelper;

    // 上下文
    private Context context;

    // 下载中信息
    private HashMap<Long, DownloadInfo> activeTasks;

    // 下载完成的信息
    private HashMap<Long, DownloadInfo> finishedTasks;

    /**
     * Action of the intent the finished-group notification opens, built from the app's package
     * name.
     */
    private static String settingsAction = AppInfo.getPackageName( )
            + ".settings.main";

    private static final String TAG = "";

    public DownloadNotifier( Context context )
    {
        this.context = context;
        this.notificationHelper = NotificationHelper.getInstance( context );
        this.pendingNotifications = new HashMap<Long, NotificationItem>( );
        this.activeTasks = new HashMap<Long, DownloadInfo>( );
        this.finishedTasks = new HashMap<Long, DownloadInfo>( );
    }

    /**
     * Collects what one notification shows; addTitle sums sizes and keeps up to two titles plus a
     * total count.
     */
    static class NotificationItem
    {
        // 要加入到状态栏通知的id
        long id;

        // 要加入到状态栏通知的图片的id
        int icon;

        // 要加入到状态栏通知显示的文字
        String text;

        // 点击这个通知时要显示的主程序的内容的intent
        Intent intent;

        // 用户关闭显示的通知intent
        // 该字段在该SDK下不会生效
        Intent deleteIntent;

        // ongoing为true时显示进度条
        boolean ongoing;

        // 该通知要显示的总长度
        long totalSize = 0;

        // 该通知要显示的进度条内的长度
        long progress = 0;

        // 该通知显示的文件个数
        int count = 0;

        // 该通知显示的前两个标题
        String[] titles = new String[2];

        String lastTitle = null;

        void addTitle( String title, long totalSize, long progress )
        {
            // Sizes are summed only when some bytes are downloaded, so a task that has not started
            // adds nothing to the bar.
            if ( progress > 0 )
            {
                this.progress += progress;
                this.totalSize += totalSize;
            }
            if ( this.count < 2 )
            {
                if ( count > 0 )
                {
                    // A second title equal to the first, ignoring case, is dropped without raising
                    // count: "a.apk" then "A.APK" leaves count at 1.
                    if ( titles[0].equalsIgnoreCase( title ) )
                    {
                        return;
                    }
                }
                titles[count] = title;
            }
            // count keeps rising past 2 so showItem can append "..." for hidden titles.
            count++;
        }
    }

    /**
     * Create the combined notification item for a list of active downloads,
     * based on the most recent download in the list.
     * 
     * @param list
     *            The active downloads to combine.
     */
    private NotificationItem buildItemFromList( List<DownloadInfo> list )
    {
        if ( list == null || list.size( ) < 1 )
        {
            return null;
        }
        // The latest task supplies status, sizes and intent; only the title reflects the whole
        // list.
        DownloadInfo latest = findLatest( list );
        if ( latest == null )
        {
            return null;
        }
        String titleString = "";
        if ( list.size( ) == 1 )
        {
            titleString += latest.getFileName( );
        }
        else
        {
            // With several tasks the title is just their number, e.g. "3".
            titleString += list.size( ) + "";
        }
        return buildItem( titleString, latest );
    }

    private NotificationItem buildGroupItem( List<DownloadInfo> list )
    {
        if ( list == null || list.size( ) < 1 )
        {
            return null;
        }
        long[] ids = new long[list.size( )];
        for ( int i = 0; i < list.size( ); i++ )
        {
            ids[i] = list.get( i ).getId( );
            list.get( i ).getStatus( );
        }
        // The group item always has an empty title and no progress, whatever the list holds; the
        // list only decides whether it appears.
        int iconResource = getIcon( );
        Intent tmpIntent = new Intent( settingsAction );
        tmpIntent.setFlags( 0x34000000 );
        NotificationItem item = new NotificationItem( );
        item.id = 1003L;
        item.icon = iconResource;
        item.text = "";
        item.intent = tmpIntent;
        item.deleteIntent = null;
        item.ongoing = false;
        item.addTitle( "", 0, 0 );
        return item;
    }

    private NotificationItem buildItem( String title, DownloadInfo info )
    {
        // Returns null for invalid tasks and for any status other than 0, 1, 2, 4 and 5; showItem
        // ignores null.
        if ( !info.isValid( ) )
        {
            return null;
        }
        Intent tmpIntent = null;
        String tickerText = null;
        boolean ongoingEvent = true;
        int iconResource = getIcon( );
        int databaseStatus = info.getStatus( );
        String titleText = ( title != null ) ? title : info.getFileName( );
        // Status 0, 1 and 2 give an ongoing progress item whose ticker depends on the status; 4
        // and 5 give a plain one.
        if ( isActive( info ) )
        {
            if ( databaseStatus == 2 )
            {
                tickerText = "";
            }
            else if ( databaseStatus == 1 )
            {
                tickerText = "正在开始下载...";
            }
            else
            {
                tickerText = "正在等待数据连接...";
            }
            tmpIntent = new Intent( );
        }
        else if ( databaseStatus == 4 || databaseStatus == 5 )
        {
            ongoingEvent = false;
            tmpIntent = new Intent( );
        }
        else
        {
            return null;
        }

        NotificationItem item = new NotificationItem( );
        item.id = 1003L;
        item.icon = iconResource;
        item.text = tickerText;
        item.intent = tmpIntent;
        item.deleteIntent = null;
        item.ongoing = ongoingEvent;
        // Sizes reach the bar only when the downloaded size is above 0, per addTitle.
        item.addTitle( titleText, info.getTotalSize( ), info.getDownloadedSize( ) );
        return item;
    }

    /**
     * 根据下载状态显示，移除通知的逻辑
     * 
     * @param info
     */
    public synchronized void update( DownloadInfo info )
    {
        if ( info == null )
        {
            return;
        }
        // Order matters: an active status wins, then finished-unread, then failed, then invalid;
        // anything else is drawn alone.
        if ( isActive( info ) )
        {
            activeTasks.put( info.getId( ), info );
            refreshNotifications( );
        }
        else if ( isFinishedUnread( info ) )
        {
            // finishedTasks is rebuilt from TaskStore before the task leaves the active map, so
            // the group counts every unread finished task, not just this one.
            loadFinished( );
            activeTasks.remove( info.getId( ) );
            refreshNotifications( );
            refreshWaiting( );
        }
        else if ( isFailed( info ) )
        {
            activeTasks.remove( info.getId( ) );
            // When the last active task fails, the shared slot is removed at once and no finished
            // group is drawn.
            if ( activeTasks.size( ) == 0 )
            {
                cancelNotification( 1003L );
                return;
            }
            refreshNotifications( );
            refreshWaiting( );
        }
        else if ( !info.isValid( ) )
        {
            cancelNotification( info.getId( ) );
        }
        else
        {
            refreshNotifications( );
            // Shows this task alone in slot 1003, replacing the combined view drawn just before.
            showItem( buildItem( null, info ) );
        }
    }

    /*
     * 显示下载完成的通知
     */
    public synchronized void complete( DownloadInfo info )
    {
        // Progress is forced to 100 first so the redrawn item reflects completion.
        info.setProgress( 100 );
        refreshNotifications( );
        refreshWaiting( );
        showItem( buildItem( null, info ) );
    }

    /**
     * 没有下载任务时移除通知
     */
    public void cancelNotification( long notificationId )
    {
        // 1001、1002、1003为固定的通知id，直接取消
        if ( notificationId == 1003L || notificationId == 1001L
                || notificationId == 1002L )
        {
            // Fixed ids go through NotificationHelper, which also forgets its mapping for them.
            notificationHelper.cancel( TAG, notificationId );
            return;
        }
        DownloadInfo info = TaskManager.getInstance( ).getTask(
                notificationId );

        activeTasks.remove( notificationId );
        // The finished entry is dropped only while the stored task still reads as finished and
        // unread.
        if ( info != null && isFinishedUnread( info ) )
        {
            finishedTasks.remove( notificationId );
        }
        refreshNotifications( );
        refreshWaiting( );
    }

    /**
     * 具体创建通知
     * 
     * @param item
     */
    private void showItem( NotificationItem item )
    {
        if ( item == null )
        {
            return;
        }
        Notification n = null;
        // Below API level 14 nothing is shown.
        if ( Build.VERSION.SDK_INT < 14 )
        {
            return;
        }
        // Titles join as "a, b" for two; with three or more, "..." follows, e.g. "a.apk,
        // b.apk...".
        StringBuilder titleText = new StringBuilder( item.titles[0] );
        if ( item.count > 1 )
        {
            titleText.append( ", " ).append( item.titles[1] );
            if ( item.count > 2 )
            {
                titleText.append( "..." );
            }
        }
        /**
         * Ongoing items show a progress notification; other items show a
         * plain text notification with their status.
         */
        if ( item.ongoing )
        {
            // An ongoing item with no bytes yet shows the waiting text in place of its ticker.
            item.text = ( item.progress <= 0 ) ? "正在等待数据连接..." : item.text;
            n = NotificationFactory.createProgressNotification( context,
                    item.icon, item.intent, item.deleteIntent,
                    titleText.toString( ), item.text, item.progress,
                    item.totalSize );
        }
        else
        {
            n = NotificationFactory.createNotification( context,
                    item.icon, item.intent, item.deleteIntent,
                    titleText.toString( ), item.text );
        }
        notificationHelper.notify( TAG, item.id, n );
    }

    /**
     * 为下载中的任务显示一个合并的通知
     * 
     * @param list
     */
    private void showList( List<DownloadInfo> list )
    {
        if ( list.isEmpty( ) )
        {
            return;
        }

        // The map holds one entry at a time, keyed 1003, so it is cleared first to keep a stale
        // item from being shown again.
        pendingNotifications.clear( );

        NotificationItem tempItem = null;
        if ( list.size( ) > 1 )
        {
            tempItem = buildItemFromList( list );
        }
        else
        {
            tempItem = buildItem( null, list.iterator( ).next( ) );
        }
        long id = 1003L;
        pendingNotifications.put( id, tempItem );

        for ( NotificationItem item : pendingNotifications.values( ) )
        {
            showItem( item );
        }
    }

    /**
     * 刷新所有显示出来的通知
     */
    private void refreshNotifications( )
    {
        // With no active tasks nothing is redrawn here; refreshWaiting then removes the slot.
        if ( activeTasks.isEmpty( ) )
        {
            return;
        }

        List<DownloadInfo> list = new ArrayList<DownloadInfo>( );
        for ( DownloadInfo info : activeTasks.values( ) )
        {
            if ( isActive( info ) )
            {
                list.add( info );
            }
        }

        showList( list );
    }

    /**
     * 没有下载中的任务时移除通知，并显示已完成未读任务的通知
     */
    private void refreshWaiting( )
    {
        if ( activeTasks.size( ) == 0 )
        {
            // cancelNotification returns early for 1003, so this does not loop back into
            // refreshWaiting.
            cancelNotification( 1003L );
        }
        if ( finishedTasks.isEmpty( ) )
        {
            return;
        }

        List<DownloadInfo> list = new ArrayList<DownloadInfo>( );
        for ( DownloadInfo info : finishedTasks.values( ) )
        {
            if ( isFinishedUnread( info ) )
            {
                list.add( info );
            }
        }

        showGroup( list );
    }

    /**
     * Show one notification for the group of finished items.
     * 
     * @param list
     *            The finished items to show in the group notification.
     */
    private void showGroup( List<DownloadInfo> list )
    {
        if ( list.isEmpty( ) )
        {
            return;
        }
        NotificationItem item = buildGroupItem( list );
        showItem( item );
    }

    private void loadFinished( )
    {

        if ( finishedTasks != null )
        {
            finishedTasks.clear( );
        }

        // Scans every stored task, so the map also picks up tasks finished earlier.
        ArrayList<DownloadInfo> list = TaskStore.getInstance( context ).getTasks( );
        if ( list != null && list.size( ) > 0 )
        {
            for ( DownloadInfo info : list )
            {
                if ( isFinishedUnread( info ) )
                {
                    finishedTasks.put( info.getId( ), info );
                }
            }
        }
    }

    private int getIcon( )
    {
        int iconResource = ResourceIdLookup.getResourceId( context, "drawable",
                "iflyadicon" );
        // When the lookup returns 0, the platform download icon is used instead.
        if ( iconResource == 0 )
        {
            iconResource = android.R.drawable.stat_sys_download;
        }
        return iconResource;
    }

    private boolean isActive( DownloadInfo info )
    {
        if ( !info.isValid( ) )
        {
            return false;
        }
        int status = info.getStatus( );
        if ( status == 0 || status == 1 || status == 2 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isFailed( DownloadInfo info )
    {
        if ( !info.isValid( ) )
        {
            return false;
        }
        int status = info.getStatus( );
        if ( status == 4 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean isFinishedUnread( DownloadInfo info )
    {
        if ( !info.isValid( ) )
        {
            return false;
        }

        int status = info.getStatus( );
        // Only unread tasks with status 5 qualify, so a task marked read leaves the finished group
        // at the next reload.
        if ( !info.isRead( ) && ( status == 5 ) )
        {
            return true;
        }

        return false;
    }

    /**
     * Finds the largest (i.e. most recent) download in a list of downloads.
     * 
     * @param downloads
     *            A list of download items portraying the group.
     * @return The most recently downloaded item in that group.
     */
    private DownloadInfo findLatest( List<DownloadInfo> downloads )
    {
        // Picks the highest id as the newest; ids of 0 or less are never picked, so a list made
        // only of such ids gives null and buildItemFromList gives up.
        if ( downloads == null || downloads.size( ) == 0 )
        {
            return null;
        }
        DownloadInfo ret = null;
        long largest = 0;
        for ( DownloadInfo info : downloads )
        {
            if ( info.getId( ) > largest )
            {
                largest = info.getId( );
                ret = info;
            }
        }

        return ret;
    }
}
