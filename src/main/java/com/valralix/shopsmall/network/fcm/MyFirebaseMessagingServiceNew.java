package com.valralix.shopsmall.network.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.splashScreen.splashscreen;

/**
 * Receives FCM traffic. A data payload schedules MyJobService. A notification payload is shown as
 * a local notification. A new token is stored locally.
 */
public class MyFirebaseMessagingServiceNew extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("getnotification", "getnew");
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Only the presence of data matters here. The payload's keys and values are not read
            // or passed to the job.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only the body is used. The title always comes from app_name, and any title sent in
            // the payload is dropped.
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String token) {
        // Called on first token generation as well as on every refresh, so the stored value always
        // holds the latest token.
        sendRegistrationToServer(token);
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
    }

    /**
     * Stores the FCM token in the app's shared storage.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Stores the token locally under "gcmToken". No network request is made here.
        // Through the service's own context: Firebase may start the app for a token with no screen open.
        getSharedPreferences(Shared.AppNameShared, Context.MODE_PRIVATE).edit().putString("gcmToken", token).apply();

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {

        // The uptime gives each message its own notification ID and request code, so a new one
        // doesn't replace an older one or take its tap. The cast keeps only the low 32 bits.
        // After 2,147,483,648 ms (about 24.9 days) of uptime the ID turns negative, which notify
        // still accepts.
        int latestInt = (int) SystemClock.uptimeMillis();
        //------------------------------------------------------------------
        sharedPreferences = getSharedPreferences("#ShopSmall", Context.MODE_PRIVATE);
        // If the key is missing, the user counts as logged out and the splash-screen branch is
        // taken.
        Boolean userlogin = sharedPreferences.getBoolean("userlogin", false);
        // If the role is missing, it reads as "", which takes the non-referrer branch.
        String loginrolename = sharedPreferences.getString("loginrolename", "");

        //------------------------------------------------------------------
        if (userlogin) {
            Intent intent = null;
            if (loginrolename.equalsIgnoreCase("referrer")) {
                // This static flag is set only for the referrer role. Both roles open
                // ReferralHomeActivity with the same extra.
                Shared.openactivityfromnotifcation = true;
                intent = new Intent(this, ReferralHomeActivity.class);
                intent.putExtra("started_from", "notification");
            } else {
                intent = new Intent(this, ReferralHomeActivity.class);
                intent.putExtra("started_from", "notification");
            }
            // If the target activity is already in the task, activities above it are finished
            // instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // PendingIntents that differ only in extras are treated as one, so each notification
            // takes its own request code. With FLAG_ONE_SHOT, each can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, latestInt /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // The builder and the channel below must use this same ID. On Android O and later, a
            // notification posted to an unknown channel is not shown.
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists leaves its importance unchanged, so
                // this can run on every message.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(latestInt /* ID of notification */, notificationBuilder.build());
        } else {

            Intent intent = null;

            // A logged-out user always lands on the splash screen, whatever the stored role.
            intent = new Intent(this, splashscreen.class);
            intent.putExtra("started_from", "notification");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, latestInt /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(latestInt /* ID of notification */, notificationBuilder.build());

        }
        //------------------------------------------------------------------


    }
}
