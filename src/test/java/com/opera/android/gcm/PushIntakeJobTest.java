package com.opera.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appboy.AppboyGcmReceiver;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.AppContext;
import unnamed.AppServices;
import unnamed.BrowserActivity;
import unnamed.NewsConfig;
import unnamed.NewsSource;
import unnamed.NotificationActionType;
import unnamed.NotificationType2;
import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;
import unnamed.ProviderType;
import unnamed.R;

/** Push intake: a news push from the messaging host shows its notification, and a tap opens the article. */
@RunWith(ProcessStartRunner.class)
public class PushIntakeJobTest {
    private BrowserActivity activity;

    @Before
    public void openMainScreenAfterSetup() {
        activity = ProgramStart.openMainScreen();
    }

    /**
     * The messaging host delivers a push as an ordered broadcast to this package, where the
     * manifest's GcmBroadcastReceiver takes it; returns the result code the receivers left.
     */
    private static int deliver(Application app, Intent push) {
        final int[] result = new int[1];
        app.sendOrderedBroadcast(push.setPackage(app.getPackageName()), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }


    @Test
    public void newsPushShowsItsNotificationAndItsTapOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getSettingsManager().setBoolean("opera_notifications", true);
        // The news config puts this country on the news feed backend.
        AppServices.getNewsConfigService().setConfig(new NewsConfig("in",
                Collections.singleton("in"), Collections.<String>emptySet(), null));

        Bundle push = new Bundle();
        push.putString("from", AppServices.getProviderRegistry().getToken(ProviderType.NEWS_SERVER));
        push.putInt("notification_type", NotificationType2.NEWS_ARTICLE.value);
        push.putInt("notification_action_type", NotificationActionType.SHOW_NEWS_ARTICLE.value);
        push.putInt("news_backend", NewsSource.NewsFeed.value);
        push.putInt("id", 7);
        push.putString("title", "Monsoon arrives early");
        push.putString("text", "Rain across the south");
        push.putString("show_news_backend", "newsfeed");
        push.putString("show_article_article_id", "a1");
        push.putString("show_article_final_url", "https://news.example/a1");
        assertEquals(Activity.RESULT_OK, deliver(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push)));

        // The work the receiver enqueued, as the job service runs it: the push tagged FIREBASE.
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        Bundle work = new Bundle(push);
        work.putInt("origin", 1);
        service.onHandleWork(PushNotificationService.newPushIntent(app, work));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("news", 7);
        assertNotNull(shown);
        View views = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Monsoon arrives early", ((TextView) views.findViewById(R.id.title)).getText().toString());
        assertEquals("Rain across the south", ((TextView) views.findViewById(R.id.desc)).getText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.opera.android.action.SHOW_NEWS_ARTICLE", tap.getAction());
        assertEquals("https://news.example/a1", tap.getStringExtra("show_article_final_url"));
        // The system hands the tap to the running browser: paused, given the intent, resumed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tap);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertEquals("https://news.example/a1", AppServices.getTabManager().getActiveTab().getUrl());
    }

    @Test
    public void appboyPushShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getSettingsManager().setBoolean("opera_notifications", true);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("_ab", "true").putExtra("t", "Weekend offers").putExtra("a", "Open to see them");
        assertEquals(Activity.RESULT_OK, deliver(app, push));

        // The work the Appboy receiver enqueued, as its job service runs it.
        AppboyGcmReceiver.a(app, push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Weekend offers", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Open to see them", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
