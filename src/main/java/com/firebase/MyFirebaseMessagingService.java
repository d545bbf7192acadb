/*
 * Builds system notifications from incoming Firebase Cloud Messaging messages. Each one uses the
 * default notification sound and expandable body text, and tapping it opens DashboardActivity.
 * Request codes and notification ids come from the shared NotificationID counter, so each message
 * gets fresh numbers and earlier notifications are not replaced. showNotifications builds a
 * simpler notification under a fixed id.
 */
package com.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalnoto.aroe.DashboardActivity;
import com.zalnoto.aroe.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

// FCM service that shows a notification for each incoming message that has a notification part
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private static final int REQUEST_CODE = 1;
    private static final int NOTIFICATION_ID = 6578;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() == null) return;

        Uri sound= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);


        // Each getID call increments the counter, so this request code and the notification id
        // below differ. The first message uses 1 and 2, and the next uses 3 and 4. Distinct
        // request codes keep FLAG_UPDATE_CURRENT from overwriting an earlier message's pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), NotificationID.getID(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // BigTextStyle repeats the body so it can be shown in full when the notification is
        // expanded, while setContentText shows the short form. setAutoCancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(message.getNotification().getTitle())
                .setContentText(message.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(sound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getNotification().getBody()))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(NotificationID.getID(), mNotificationBuilder.build());

        new JSONObject(message.getData());

        Log.d(TAG, "Notification Message Body: " + message.getData().get("click_action"));
        Log.d(TAG, "Notification Message Body: " + message.getNotification().getClickAction());

    }

    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.mipmap.noti;


    }

    private void showNotifications(String title, String body) {

        PendingIntent contentIntent = PendingIntent.getActivity(this, REQUEST_CODE,
                new Intent(this, DashboardActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentText(body)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Posting under the fixed NOTIFICATION_ID means each call replaces the notification that
        // this method posted before.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public static class NotificationID {
        /**
         * The counter is static and starts at 0, so the first id returned is 1. incrementAndGet
         * keeps ids distinct even across concurrent callers.
         */
        private final static AtomicInteger c = new AtomicInteger(0);

        public static int getID() {
            return c.incrementAndGet();
        }
    }

}
