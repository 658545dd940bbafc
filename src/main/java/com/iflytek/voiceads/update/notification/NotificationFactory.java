/*
 * Builds the two Notification shapes DownloadNotifier shows, both through
 * NotificationCompat.Builder: a progress bar for ongoing downloads and plain text otherwise. Each
 * sets when to 0 and wraps its intents in activity PendingIntents with request code 0 and flags 0.
 * Both add FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
 */
package com.iflytek.voiceads.update.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * 构建通知的工厂类，目前只用于构建进度条通知或着类似的
 * 
 */
public class NotificationFactory
{
    /**
     * 创建带进度条的通知，仅用于4.0以上版本
     * 
     * @param context
     *            上下文
     * @param icon
     *            通知图标资源ID
     * @param contentIntent
     *            点击动作
     * @param deleteIntent
     *            不显示动作
     * @param contentTitle
     *            标识
     * @param contentText
     *            文字描述
     * @param progressCur
     *            当前进度
     * @param progressMax
     *            进度最大值
     * @return created notification
     */
    public static Notification createProgressNotification( Context context,
            int icon, Intent contentIntent, Intent deleteIntent,
            String contentTitle, String contentText, long progressCur,
            long progressMax )
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context );
        if ( progressMax > 0 )
        {
            // Percent from bytes, e.g. 250,000 of 1,000,000 gives 25; the product is computed as a
            // long before the cast.
            int intProgress = ( int ) ( 100 * progressCur / progressMax );
            builder.setContentText( intProgress + "%" );
            builder.setProgress( 100, intProgress, false );
        }
        else
        {
            // With no known total, the bar is indeterminate.
            builder.setProgress( 100, 0, true );
        }
        builder.setContentTitle( contentTitle );
        // Here contentText only reaches the ticker; the visible text is the percent, or nothing
        // when the total is unknown.
        builder.setTicker( contentText );
        builder.setSmallIcon( icon );
        builder.setWhen( 0 );

        Notification notification = builder.build( );
        // contentIntent is used as given here, whereas createNotification substitutes an empty
        // Intent for null.
        notification.contentIntent = PendingIntent.getActivity(
                context.getApplicationContext( ), 0, contentIntent, 0 );
        if ( deleteIntent != null )
        {
            notification.deleteIntent = PendingIntent.getActivity(
                    context.getApplicationContext( ), 0, deleteIntent, 0 );
        }
        notification.flags = notification.flags
                | Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    public static Notification createNotification( Context context, int icon,
            Intent contentIntent,
            Intent deleteIntent, String contentTitle, String contentText
            )
    {

        // 点击触发的页面，如果为空，触发一个空的意图
        if ( null == contentIntent )
        {
            // An empty Intent gives the PendingIntent something to wrap when no target was passed.
            contentIntent = new Intent( );
        }
        // 设置通知的事件消息
        Context contextApp = context.getApplicationContext( );
        PendingIntent contentItent = PendingIntent.getActivity( contextApp,
                0, contentIntent, 0 );
        Notification notification = new NotificationCompat.Builder( context )
                .setSmallIcon( icon ).setTicker( contentText ).setWhen( 0 )
                .setContentTitle( contentTitle ).setContentText( contentText )
                .setContentIntent( contentItent ).build( );
        if ( deleteIntent != null )
        {
            // 移除通知的意图处理
            notification.deleteIntent = PendingIntent.getActivity( contextApp,
                    0, deleteIntent, 0 );
        }
        notification.flags = notification.flags
                | Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

}
