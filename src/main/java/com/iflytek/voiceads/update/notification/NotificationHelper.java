package com.iflytek.voiceads.update.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Random;

/**
 * 通知管理器，负责真正的通知分发，所有通知ID都通过此处进行生成
 */
public class NotificationHelper
{

    // 通知管理器
    private NotificationManager notificationManager;

    // 保存的notificationId
    private HashMap<String, Integer> idMap;

    // 上下文
    private Context context;

    // 产生id的随机数
    private Random random;

    private static NotificationHelper instance;

    // TEST
    private final String testTitle = "TEST_TITLE";
    private final String testContent = "TEST_CONTENT";
    public final int defaultId = 0;

    private NotificationHelper( Context context )
    {
        this.context = context;
        this.random = new Random( );
        this.idMap = new HashMap<String, Integer>( );
        this.notificationManager = ( NotificationManager ) context
                .getSystemService( Context.NOTIFICATION_SERVICE );
    }

    public static NotificationHelper getInstance( Context context )
    {
        if ( NotificationHelper.instance == null )
        {
            NotificationHelper.instance = new NotificationHelper( context );
        }
        return instance;
    }

    /**
     * Gets a unique ID for the new notification
     * 
     * @param tag
     *            Prefix string
     * 
     * @param id
     *            Unique ID of the notification
     * 
     * @return Int ID of the notification
     */
    public int getNotificationId( String tag, long id )
    {
        String iKey = tag + id;
        Integer iVal = idMap.get( iKey );
        if ( iVal == null )
        {
            int val = ( int ) id;
            while ( idMap.containsValue( val ) )
            {
                val = random.nextInt( );
            }
            idMap.put( iKey, val );
            return val;
        }
        return iVal;
    }

    /**
     * Clears all the ids
     */
    public void clearIds( )
    {
        idMap.clear( );
    }

    /**
     * Create a new notification
     * 
     * @param tag
     *            Prefix string
     * @param id
     *            Unique ID of the notification
     * @param n
     *            notification object
     */
    public void notify( String tag, long id, Notification n )
    {
        notificationManager.notify( getNotificationId( tag, id ), n );
    }

    /**
     * Cancel all notifications
     */
    public void cancelAll( )
    {
        clearIds( );
        notificationManager.cancelAll( );
    }

    /**
     * Remove the notification Id
     * 
     * @param tag
     *            Prefix string
     * @param id
     *            Unique ID of the notification
     */
    public void removeId( String tag, long id )
    {
        idMap.remove( tag + id );
    }

    /**
     * Cancels and removes the notification id
     * 
     * @param tag
     *            Prefix string
     * @param id
     *            Unique ID of the notification
     */
    public void cancel( String tag, long id )
    {
        notificationManager.cancel( getNotificationId( tag, id ) );
        removeId( tag, id );
    }

}
