/*
 * Robolectric tests for how MyMessagingService turns an incoming FCM message into a notification.
 * receive() creates the service, hands it a RemoteMessage built from a bundle, and returns the
 * shadow notification manager so the test can read what was posted.
 */
package com.briravik.camscannerdocscanner.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.briravik.camscannerdocscanner.dashboard.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyMessagingServiceTest {

    private ShadowNotificationManager receive(Bundle bundle) {
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void notificationMessageShowsNotificationThatOpensMainActivity() {
        Bundle bundle = new Bundle();
        // With gcm.n.e set to 1, RemoteMessage treats the gcm.n.* keys as a notification payload,
        // which getNotification() exposes as title and body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New filters");
        bundle.putString("gcm.n.body", "Try them now");

        // The service must post under id 999; any other id gives null here and the next lines fail
        // with a NullPointerException.
        Notification notification = receive(bundle).getNotification(999);

        assertEquals("New filters", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Bundle bundle = new Bundle();
        // Only a data key is set, so RemoteMessage carries no notification and the service posts
        // none.
        bundle.putString("promo", "spring");

        assertEquals(0, receive(bundle).size());
    }
}
