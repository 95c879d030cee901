/*
 * STAND-IN for the JPush service on the device (JPush SDK, not served by any registry): a push that reaches the
 * device (console verb `push JSON`, or a test) is shown as a notification and announced to the app the way JPush
 * does it, by broadcasts to the receiver that the app registers for JPush's actions: NOTIFICATION_RECEIVED when it
 * arrives, NOTIFICATION_OPENED when the notification is tapped (its content intent). A push is JSON:
 * {"title": ..., "alert": ..., "extras": {...}, "alias": ..., "tag": ...}; alias and tag, when given, must be the
 * ones this device was given (JPushInterface.setAlias/setTags), else the push does not reach it.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class JPushStandIn {

    private static final AtomicInteger ids = new AtomicInteger(1);

    /** A push arrives; false when it is not for this device. */
    @SuppressWarnings("deprecation")
    public static boolean arrive(Context context, String json) {
        JSONObject push = JSONObject.parseObject(json);
        if (!JPushInterface.accepts(push.getString("alias"), push.getString("tag"))) {
            return false;
        }
        int id = ids.getAndIncrement();
        String title = push.getString("title");
        String alert = push.getString("alert");
        JSONObject extras = push.getJSONObject("extras");
        Intent opened = broadcast(context, JPushInterface.ACTION_NOTIFICATION_OPENED, id, title, alert, extras);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        context.sendBroadcast(broadcast(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, id, title, alert, extras));
        return true;
    }

    private static Intent broadcast(Context context, String action, int id, String title, String alert, JSONObject extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id));
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras == null ? "{}" : extras.toJSONString());
        return intent;
    }
}
