package com.valralix.shopsmall.network.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.firebase.jobdispatcher.JobService;
import com.google.firebase.messaging.RemoteMessage;
import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.splashScreen.splashscreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push notifications: the messaging service as Firebase hands it messages and tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        App.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void settle() {
        App.settled();
    }

    /** The app's messaging service, found as Firebase finds it (the MESSAGING_EVENT filter) and created. */
    private MyFirebaseMessagingServiceNew service() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingServiceNew.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        return Robolectric.buildService(MyFirebaseMessagingServiceNew.class, event).create().get();
    }

    /** A message with a notification payload, as FCM delivers one; answers the notification posted. */
    private Notification notify(String body) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        service().onMessageReceived(message(body));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("#ShopSmall", shadowOf(notification).getContentTitle().toString());
        assertEquals(body, shadowOf(notification).getContentText().toString());
        return notification;
    }

    private static RemoteMessage message(String body) {
        Bundle payload = new Bundle();
        payload.putString("from", "x@fcm");
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.notification.body", body);
        return new RemoteMessage(payload);
    }

    /** Two messages a second apart; answers the two notifications they leave, as the user sees them. */
    private List<Notification> notifyTwice() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        service().onMessageReceived(message("You have a new referral"));
        SystemClock.sleep(1000);
        service().onMessageReceived(message("Your referral was accepted"));
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(2, notifications.size());
        return notifications;
    }

    private static String title(ReferralHomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Signed out, the notification opens the splash; tapped after signing in as a referrer, the
     * splash takes them to the home's Received tab. Signed in, a notification opens the home on the
     * Received tab, also when the app was stopped between the message and the tap.
     */
    @Test
    public void aNotificationOpensTheSplashSignedOutAndTheReceivedTabSignedIn() throws Exception {
        Notification signedOut = notify("You have a new referral");
        ReferralHomeActivity home = App.signIn(App.OWNER, "owner123");
        assertEquals("Dashboard", title(home));
        signedOut.contentIntent.send();
        App.next(splashscreen.class);
        assertEquals("Received", title(App.next(ReferralHomeActivity.class)));

        App.tab(home, "Dashboard");
        Notification signedIn = notify("Your referral was accepted");
        Shared.openactivityfromnotifcation = false;
        signedIn.contentIntent.send();
        assertEquals("Received", title(App.next(ReferralHomeActivity.class)));
    }

    /** Signed in, each of two notifications opens the home on the Received tab, one after the other. */
    @Test
    public void eachNotificationSignedInOpensTheHome() throws Exception {
        App.signIn(App.OWNER, "owner123");
        for (Notification notification : notifyTwice()) {
            notification.contentIntent.send();
            assertEquals("Received", title(App.next(ReferralHomeActivity.class)));
        }
    }

    /** Signed out, each of two notifications opens the splash, one after the other. */
    @Test
    public void eachNotificationSignedOutOpensTheSplash() throws Exception {
        for (Notification notification : notifyTwice()) {
            notification.contentIntent.send();
            App.next(splashscreen.class);
        }
    }

    @Test
    public void aDataMessageSchedulesTheJobWhichRuns() {
        service().onMessageReceived(new RemoteMessage.Builder("x@fcm").addData("lead", "1").build());
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(JobService.ACTION_EXECUTE, job.getAction());
        assertEquals(MyJobService.class.getName(), app.getPackageManager().resolveService(job, 0).serviceInfo.name);
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
    }

    @Test
    public void aNewTokenIsStoredWithNoScreenOpen() {
        Shared.activity = null;
        service().onNewToken("token-13");
        App.start(AgreeActivity.class);
        assertEquals("token-13", Shared.getString("gcmToken"));
    }
}
