package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.opera.android.browser.obml.MiniGLView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the program's start, an opera: page typed in the omnibar (opera:debug) opens as an OBML page:
 * the OBML page host (BrowserRenderController) gives the tab a PageController, shown in the render
 * container's view, with its address in the omnibar; Back returns to the web page typed before it,
 * which loads in a WebView page again.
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
    public void typedOperaPageOpensAsAnObmlPageAndBackLeavesIt() {
        activity = ProgramStart.openMainScreen();
        type("http://web.example/");
        ProgramStart.hostLoads(((BrowserTab) tab().getView()).webView);

        type("opera:debug");
        PageController page = (PageController) tab().getView();
        ViewGroup container = activity.findViewById(R.id.render_container);
        assertSame(page, ((MiniGLView) container.getChildAt(0)).page);
        assertEquals("opera:debug", activity.omniBar.urlField.getText().toString());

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
