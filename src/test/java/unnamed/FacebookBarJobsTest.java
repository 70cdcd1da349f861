package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The Facebook notification bar: a notification counts on the bar, which is posted; opening the page clears it. */
@RunWith(ProcessStartRunner.class)
public class FacebookBarJobsTest {
    private FacebookNotificationBar bar;
    private SharedPreferences prefs;

    private BrowserActivity activity;

    @Before
    public void setUp() {
        activity = ProgramStart.openMainScreen();
        IoUtils.setUserId(42);
        prefs = FacebookNotificationBar.getPreferences();
        prefs.edit().putBoolean("enabled", true).apply();
        bar = AppServices.getFacebookNotificationBar();
    }

    @Test
    public void facebookNotificationIntentShowsItsNotificationAndBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String message = new JSONObject().put("PushNotifID", "n1").put("target_uid", 0)
                .put("type", "system_msg_opr").put("time", 1700000000L).put("href", "/notifications")
                .put("atm", "").put("message", "Your friends posted 3 photos").toString();
        // The messaging host delivers the Facebook push to the manifest's GcmBroadcastReceiver.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app.getPackageName()).putExtra("notification", message), null);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The update runs as a background job, and the bar is drawn on its own thread.
        for (int i = 0; i < 500 && (notifications.getNotification("NotificationUpdateTask", 0) == null
                || notifications.getNotification("FacebookNotificationBar", 0) == null); i++) {
            ProgramStart.idle();
            Thread.sleep(20);
        }
        Notification shown = notifications.getNotification("NotificationUpdateTask", 0);
        assertEquals("Your friends posted 3 photos",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notifications.getNotification("FacebookNotificationBar", 0));
    }

    @Test
    public void aMessageCountsOnThePostedBarAndOpeningMessagesClearsIt() throws InterruptedException {
        bar.incrementCount("msg", null);
        bar.incrementCount("msg", null);
        assertEquals(2, prefs.getInt("msg_count", 0));

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // The bar is drawn on its own thread.
        for (int i = 0; i < 250 && notifications.getNotification("FacebookNotificationBar", 0) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(notifications.getNotification("FacebookNotificationBar", 0));

        bar.handleUrl("https://m.facebook.com/messages");
        assertEquals(0, prefs.getInt("msg_count", 0));
    }

    @Test
    public void friendRequestsAreClearedOnlyByTheRequestsPageAndCountsStopAt99() {
        for (int i = 0; i < 100; i++) {
            bar.incrementCount("friend", null);
        }
        assertEquals(99, prefs.getInt("friend_request_count", 0));

        bar.handleUrl("https://m.facebook.com/notifications");
        assertEquals(99, prefs.getInt("friend_request_count", 0));
        bar.handleUrl("https://m.facebook.com/friends/center/requests");
        assertEquals(0, prefs.getInt("friend_request_count", 0));
    }

    @Test
    public void theSettingsScreenPreviewsTheBarWithDimmedIcons() {
        // A push's SHOW_UI action 15 opens the Facebook notification settings over the main screen.
        EventBus.post(ItemType.fifteen);
        ProgramStart.idle();
        android.widget.ImageView gear = (android.widget.ImageView) SettingsScreens.top(activity).getView()
                .findViewById(R.id.notification_icon_gear_button);
        assertNotNull(gear.getColorFilter());
        assertEquals(0.38f, gear.getAlpha(), 0.001f);
    }
}
