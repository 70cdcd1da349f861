package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.browser.obml.MiniGLView;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the program's start, an opera: page typed in the omnibar (opera:debug) opens as an OBML page:
 * the OBML page host (BrowserRenderController) gives the tab a PageController, shown in the render
 * container's view, with its address in the omnibar. Leaving the main screen (Home) and coming back
 * keeps the tab, and saves its history for the next start. A second OBML page is added after it, and
 * Back returns to it; Back again returns to the web page typed before it, which loads in a WebView page again.
 */
@RunWith(ProcessStartRunner.class)
public class ObmlPageJobTest {
    private BrowserActivity activity;

    private void type(String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
    }

    private WebTab tab() {
        return (WebTab) activity.tabManager.getActiveTab();
    }

    @Test
    public void typedOperaPageOpensAsAnObmlPageAndBackLeavesIt() throws IOException {
        activity = ProgramStart.openMainScreen();
        type("http://web.example/");
        ProgramStart.hostLoads(((BrowserTab) tab().getView()).webView);

        type("opera:debug");
        PageController page = (PageController) tab().getView();
        ViewGroup container = activity.findViewById(R.id.render_container);
        assertSame(page, ((MiniGLView) container.getChildAt(0)).page);
        assertEquals("opera:debug", activity.omniBar.urlField.getText().toString());

        Instrumentation home = InstrumentationRegistry.getInstrumentation();
        home.callActivityOnPause(activity);
        home.callActivityOnStop(activity);
        TabSessionStore saved = new TabSessionStore();
        try (DataInputStream in = new DataInputStream(activity.openFileInput("appstate.bin"))) {
            saved.read(in);
        }
        TabHistory history = saved.tabs.get(saved.index);
        assertEquals("http://web.example/", history.entries.get(history.index - 1).url);
        assertEquals("opera:debug", history.getCurrentEntry().url);
        home.callActivityOnRestart(activity);
        home.callActivityOnStart(activity);
        home.callActivityOnResume(activity);
        ProgramStart.idle();
        assertSame(page, tab().getView());

        // A second OBML page comes after the first; Back asks for the first again and returns to it.
        type("opera:server");
        assertSame(page, tab().getView());
        activity.onBackPressed();
        ProgramStart.idle();
        assertEquals("opera:debug", page.history.current().url);
        assertEquals("opera:server", page.history.entries.get(page.history.position + 1).url);

        activity.onBackPressed();
        ProgramStart.idle();
        WebView web = ((BrowserTab) tab().view).webView;
        assertEquals("http://web.example/", shadowOf(web).getLastLoadedUrl());
        ProgramStart.hostLoads(web);
        assertTrue(tab().getView() instanceof BrowserTab);
        assertNull(((MiniGLView) container.getChildAt(0)).page);
        assertEquals("http://web.example/", activity.omniBar.urlField.getText().toString());
    }
}
