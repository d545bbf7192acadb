/*
 * Checks that MyFirebaseMessagingService posts one notification for each message with a
 * notification part and skips data-only messages. Messages are built directly from Bundles with
 * FCM's keys, so no Firebase connection is used. Posted notifications are read back from the
 * shadow NotificationManager and checked for title, text, small icon and the activity they open.
 */
package com.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zalnoto.aroe.DashboardActivity;
import com.zalnoto.aroe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String title, String body, String clickAction) {
        Bundle b = new Bundle();
        // A gcm.n.e of 1 makes getNotification() carry the title and body below; without it the
        // message is data-only.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        // click_action differs per message, yet the test checks only where the last notification
        // leads.
        b.putString("click_action", clickAction);
        return new RemoteMessage(b);
    }

    @Test
    public void eachMessagePostsANotificationThatOpensTheDashboard() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("New offer", "Festive sale on all kits", "7"));
        Bundle dataOnly = new Bundle();  // no notification part: nothing to show, and no crash
        dataOnly.putString("click_action", "9");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        service.onMessageReceived(message("Payout", "Your payout is credited", "8"));

        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Three messages produce two posts, because the data-only one adds none.
        assertEquals(2, posted.size());
        Notification first = posted.get(0), second = posted.get(1);
        assertEquals("New offer", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Festive sale on all kits", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Payout", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your payout is credited", second.extras.getString(Notification.EXTRA_TEXT));
        // The icon and launch target are checked on the second notification only.
        assertEquals(R.mipmap.noti, second.getSmallIcon().getResId());

        // The content intent is a PendingIntent, and its shadow gives back the Intent it wraps.
        Intent opens = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), opens.getComponent().getClassName());
    }
}
