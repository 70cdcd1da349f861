package com.opera.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import unnamed.AppServices;
import unnamed.NewsBackendServer;
import unnamed.NewsBarManager;
import unnamed.NewsConfig;
import unnamed.PrefsKey;
import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;
import unnamed.R;

/**
 * The news bar from the program's start, against the local news backend (stubs' NewsBackendServer
 * with src/test/resources/news): turned on, it shows a pushed article; its refresh button shows the
 * next one.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = NewsBarJobTest.KeptWork.class)
public class NewsBarJobTest {
    private NewsBackendServer server;
    private final ExecutorService jobThread = Executors.newSingleThreadExecutor();

    /** The job scheduler host, keeping the work enqueued for a job service (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = Collections.synchronizedList(new ArrayList<Intent>());

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @After
    public void stopBackend() {
        jobThread.shutdownNow();
        server.stop();
    }

    @Test
    public void newsBarShowsAnArticleAndItsRefreshShowsTheNext() throws Exception {
        server = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        AppServices.getPrefs(PrefsKey.NEWSFEED).edit().putString("hosts_news_feed", server.baseUrl())
                .putString("hosts_article_detail", server.baseUrl()).putString("hosts_account", server.baseUrl())
                .putInt("hosts_origin", 3).apply();
        AppServices.getNewsConfigService().setConfig(new NewsConfig("us", Collections.singleton("us"),
                Collections.<String>emptySet(), Collections.<String>emptyList()));
        ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();

        // The news bar switch of the settings.
        NewsBarManager.getInstance().setEnabled(app, true);
        await(() -> runWork(service) && shown(app) != null);
        assertEquals("Local team wins the cup", text(app, shown(app), R.id.desc));

        // The system delivers the refresh button's broadcast.
        View bar = shown(app).contentView.apply(app, new FrameLayout(app));
        bar.findViewById(R.id.refresh).performClick();
        await(() -> runWork(service) && "Marathon sets a record".equals(text(app, shown(app), R.id.desc)));
        assertTrue(server.requests().contains("POST /v1/news/push_refresh"));
    }

    private static Notification shown(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("news_bar", 1337);
    }

    private static String text(Application app, Notification notification, int id) {
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(id))
                .getText().toString();
    }

    /** The job service runs the work enqueued so far, on its own thread. */
    private boolean runWork(PushNotificationService service) {
        while (!KeptWork.work.isEmpty()) {
            Intent work = KeptWork.work.remove(0);
            jobThread.execute(() -> service.onHandleWork(work));
        }
        return true;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The clock runs as time passes: delayed work (retries, timeouts) comes due.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }
}
