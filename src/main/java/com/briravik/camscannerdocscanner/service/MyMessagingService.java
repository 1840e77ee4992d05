/*
 * Receives Firebase Cloud Messaging messages. onMessageReceived logs any data payload, and when
 * the message carries a notification block it passes the block's title and body to
 * sendNotification. sendNotification posts a notification on the "CHANNEL_ID" channel whose tap
 * opens MainActivity. showNotification builds a notification on a channel named by the app_name
 * resource. Both post under the same id, so a newer notification replaces the older one.
 */
package com.briravik.camscannerdocscanner.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.MainActivity;

public class MyMessagingService extends FirebaseMessagingService {

    private void sendNotification(String title,String body)
    {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // empties any existing task so MainActivity becomes its only root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses the same PendingIntent
        // slot. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID","Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // setChannelId is ignored on devices below API 26.
        builder.setChannelId("CHANNEL_ID");
        // The fixed id 999 means a second message replaces the first notification instead of
        // adding a new one.
        notificationManager.notify(999,builder.build());
    }
    //Display Notification
    private void showNotification(String title, String text) {
        // The channel id here is the app_name string resource, and this method creates no channel
        // of its own. Since setAutoCancel is false, the notification stays after it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,getResources().getString(R.string.app_name))
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setContentText(text);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // This uses the same id 999 as sendNotification, so either notification replaces the
        // other.
        managerCompat.notify(999, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The data payload is only logged here and is never shown to the user.
        if (remoteMessage.getData().size()>0)
        {
            Log.d("FIREBASE NOTIFICATION--","null " + remoteMessage.getData());
        }
        // Messages with a notification block reach this method only while the app is in the
        // foreground. In the background, the system shows them itself.
        if (remoteMessage.getNotification()!=null)
        {
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }
    }
}
