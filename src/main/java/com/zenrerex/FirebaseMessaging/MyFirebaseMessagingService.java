/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * MainActivity when tapped. onMessageReceived checks the data map and the notification part
 * separately and calls showNotification once for each one present, so a message carrying both
 * posts twice. Every notification uses id 0, so the second replaces the first and only one is
 * shown at a time.
 */
package com.zenrerex.FirebaseMessaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrerex.quiz.MainActivity;
import com.zenrerex.quiz.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String title, String text)
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP closes activities above a running MainActivity instead of stacking a new copy,
        // and FLAG_ONE_SHOT lets this pending intent launch it only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent,PendingIntent.FLAG_ONE_SHOT);

        // The vibration pattern waits 500 ms, vibrates 500 ms, waits 500 ms and vibrates 500 ms;
        // auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).setAutoCancel(true).
                        setVibrate(new long[]{500,500,500,500}).setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Şimdi hadi bi ses verelim 😀
        try {
            Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(this, alarmSound);
            r.play();
        }
        catch(Exception e)
        {
            // A missing or unplayable sound is only logged, so the notification below is still
            // posted.
            e.printStackTrace();
        }
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Mesajı aldık, datalar içerisinde mesaj var mı?
        if (remoteMessage.getData().size() > 0)
        {
            Log.d("MyFirebaseMsgService","Mesaj data içeriği: " + remoteMessage.getData());
            // The whole data map becomes the text through its toString form, e.g. {score=5}, under
            // a fixed title.
            showNotification("KPSS GO", ""+remoteMessage.getData());
        }
        if(remoteMessage.getNotification() != null)
        {
            Log.d("MyFirebaseMsgService","Mesaj Notification Başlığı: " + remoteMessage.getNotification().getTitle() + " Mesaj Notification İçeriği: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
}
