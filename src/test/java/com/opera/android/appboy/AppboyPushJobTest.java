package com.opera.android.appboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appboy.AppboyGcmReceiver;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.BrowserActivity;
import unnamed.CardService;
import unnamed.GeneralCard;
import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;

/**
 * Appboy pushes through the app's Appboy receiver: an engagement card becomes the start page's card
 * (a delete push removes it), and a tap on a notification opens the page its uri names.
 */
@RunWith(ProcessStartRunner.class)
public class AppboyPushJobTest {
    @Test
    public void appboyCardPushBecomesTheStartPageCardUntilDeleted() throws InterruptedException {
        ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getSettingsManager().setBoolean("opera_notifications", true);
        Bundle card = new Bundle();
        card.putString("type", "engagement_card");
        card.putString("category", "general");
        card.putString("card_id", "c1");
        card.putString("hub_origin", "cricket");
        card.putString("text", "Final over");
        card.putString("subtext", "Six needed");
        card.putString("deeplink", "https://news.example/cricket");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("_ab", "true")
                .putExtra("t", "Cricket").putExtra("a", "Final over").putExtra("extra", card);

        // As the Appboy job service runs the push: it is broadcast to the app's Appboy receiver.
        AppboyGcmReceiver.a(app, push);
        CardService store = AppServices.getCardService();
        long end = System.currentTimeMillis() + 10000;
        while (!store.loaded && System.currentTimeMillis() < end) {
            ProgramStart.idle();
            Thread.sleep(20);
        }
        assertTrue(store.card instanceof GeneralCard);
        assertEquals("c1", store.card.cardId);
        // Stored, so the start page loads it again after a restart.
        assertEquals("c1", AppUtils.loadCardWithPosition().card.cardId);

        // A later delete operation for that card removes it again.
        Bundle delete = new Bundle();
        delete.putString("type", "engagement_card_operation");
        delete.putString("operation", "delete");
        delete.putString("card_id", "c1");
        AppboyGcmReceiver.a(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("_ab", "true")
                .putExtra("t", "Cricket").putExtra("a", "Match over").putExtra("extra", delete));
        end = System.currentTimeMillis() + 10000;
        while (store.card != null && System.currentTimeMillis() < end) {
            ProgramStart.idle();
            Thread.sleep(20);
        }
        assertNull(store.card);
        assertNull(AppUtils.loadCardWithPosition().card);
    }

    @Test
    public void appboyNotificationTapOpensItsUrl() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getSettingsManager().setBoolean("opera_notifications", true);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("_ab", "true")
                .putExtra("t", "Weekend offers").putExtra("a", "Open to see them").putExtra("uri",
                        "app://com.opera.android.action.OPEN_URL?action_open_url=https%3A%2F%2Fnews.example%2Foffers");
        // The messaging host's broadcast installs the app's notification builder, then the Appboy
        // job service runs the push.
        app.sendOrderedBroadcast(new Intent(push).setPackage(app.getPackageName()), null);
        ProgramStart.idle();
        AppboyGcmReceiver.a(app, push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);

        // The tap's broadcast reaches the Appboy receiver, which starts the push's action.
        app.sendBroadcast(shadowOf(shown.contentIntent).getSavedIntent());
        ProgramStart.idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.opera.android.action.OPEN_URL", open.getAction());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, open);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertEquals("https://news.example/offers", AppServices.getTabManager().getActiveTab().getUrl());
    }
}
