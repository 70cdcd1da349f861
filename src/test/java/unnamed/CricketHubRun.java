package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The cricket hub's jobs from the program's start against the local cricket API (CricketApiServer)
 * given a month's schedule of three matches (src/test/resources/cricket): one live (started now),
 * one finished (yesterday), one upcoming (tomorrow). Each job's test class runs in its own process.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class CricketHubRun {
    private static final long HOUR = 3600;
    protected CricketApiServer server;
    protected BrowserActivity activity;

    @Before
    public void startServerAndProgram() throws Exception {
        JSONArray cards = new JSONArray(read("matches.json"));
        long now = System.currentTimeMillis() / 1000;
        // live: started now; finished: yesterday; upcoming: tomorrow.
        long[] starts = {now, now - 24 * HOUR, now + 24 * HOUR};
        for (int i = 0; i < cards.length(); i++) {
            cards.getJSONObject(i).getJSONObject("start_date").put("timestamp", starts[i]);
        }
        SSLContext tls = CricketApiServer.certificate();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = new CricketApiServer(tls, cards, new JSONObject(read("seasons.json")));
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File("src/test/resources/cricket", name).toPath()),
                StandardCharsets.UTF_8);
    }

    /** The hub's own intent for a content hub link (ContentHub.buildIntent), as the system delivers it. */
    protected void open(String link) {
        open(activity, link);
    }

    static void open(BrowserActivity activity, String link) {
        Intent intent = ContentHub.get(activity).buildIntent(activity, ContentLocator.parse(link));
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnNewIntent(activity, intent);
        system.callActivityOnResume(activity);
        ProgramStart.idle();
    }

    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits for what the screen shows, letting the main thread's time (frames, delays) run on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of each row of a list, top to bottom, scrolling it as a person would. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            rows.add(texts);
        }
        return rows;
    }

    static void findLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    protected RecyclerView shownList(int id) {
        View list = activity.findViewById(id);
        return list != null && list.isShown() ? (RecyclerView) list : null;
    }

    /** The first text of each row that has one. */
    static List<String> firstTexts(List<List<String>> rows) {
        List<String> firsts = new ArrayList<>();
        for (List<String> row : rows) {
            if (!row.isEmpty()) {
                firsts.add(row.get(0));
            }
        }
        return firsts;
    }

    protected List<List<String>> hubRows(int listId) throws Exception {
        await(() -> shownList(listId) != null);
        return rows(shownList(listId));
    }

    /** The bar's notification as it shows, or an empty list while there is none. */
    static List<String> barTexts(CricketBarService bar) {
        Notification shown = shadowOf(bar).getLastForegroundNotification();
        Application app = RuntimeEnvironment.getApplication();
        return shown == null ? new ArrayList<>() : shownTexts(shown.contentView.apply(app, new FrameLayout(app)));
    }

    /** The shown view with this text. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of a page of the match pager (its pages are added in order as it fills). */
    static RecyclerView page(ViewGroup pager, int position) {
        List<RecyclerView> lists = new ArrayList<>();
        findLists(pager.getChildAt(position), lists);
        return lists.get(0);
    }
}
