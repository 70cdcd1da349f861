package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Saved pages from the program's start, on a tablet (only its main menu has the saved pages
 * button): a long press on the button saves the page shown, a tap lists the saved pages (newest
 * first; the sort button orders them by name), tapping one opens its saved copy in the tab, and the
 * row's long-press menu deletes it. The test plays the WebView host, which writes the archive it is
 * asked for and tells where it went.
 */
@RunWith(ProcessStartRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp", shadows = SavedPagesJobTest.ArchivingWebView.class)
public class SavedPagesJobTest {
    private static final String PAGE_A = "http://page.example/a";
    private static final String PAGE_B = "http://page.example/b";

    @Implements(WebView.class)
    public static class ArchivingWebView extends ShadowWebView {
        static String path;
        static ValueCallback<String> callback;

        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            ArchivingWebView.path = basename;
            ArchivingWebView.callback = callback;
        }
    }

    /** Long press on the menu's saved pages button; the host writes the archive. Returns its file: url. */
    static String savePage(BrowserActivity activity) throws IOException {
        assertTrue(MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_saved_pages).performLongClick());
        ProgramStart.idle();
        try (FileOutputStream out = new FileOutputStream(ArchivingWebView.path)) {
            out.write("<html>saved</html>".getBytes());
        }
        ArchivingWebView.callback.onReceiveValue(ArchivingWebView.path);
        ProgramStart.idle();
        return "file://" + new File(ArchivingWebView.path).getCanonicalPath();
    }

    static ListView openSavedPages(BrowserActivity activity) {
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_saved_pages).performClick();
        ProgramStart.idle();
        return (ListView) activity.findViewById(R.id.saved_list);
    }

    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.saved_title)).getText().toString();
    }

    @Test
    public void savedPagesListSortOpenAndDelete() throws IOException {
        BrowserActivity activity = BookmarkFromPageJobTest.openPage(PAGE_A);
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        String savedA = savePage(activity);
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(PAGE_B);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(page);
        savePage(activity);

        // Newest first; a row shows the page's title (the host's is its url) and the saved file.
        ListView list = openSavedPages(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(PAGE_B, title(list, 0));
        View rowA = list.getAdapter().getView(1, null, list);
        assertEquals(PAGE_A, ((TextView) rowA.findViewById(R.id.saved_title)).getText().toString());
        assertEquals(savedA, ((TextView) rowA.findViewById(R.id.saved_url)).getText().toString());

        ((SavedPagesFragment) SettingsScreens.top(activity)).viewModel.getActionView().performClick();
        ProgramStart.idle();
        View byName = null;
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            byName = byName != null ? byName : window.findViewById(R.string.savedpages_sort_name);
        }
        // The popup's header names what it offers.
        assertEquals("Sort by", ((TextView) ((ViewGroup) byName.getParent()).getChildAt(0)).getText().toString());
        byName.performClick();
        ProgramStart.idle();
        assertEquals(PAGE_A, title(list, 0));
        assertEquals(PAGE_B, title(list, 1));

        list.performItemClick(rowA, 0, list.getAdapter().getItemId(0));
        ProgramStart.idle();
        assertEquals(savedA, shadowOf(page).getLastLoadedUrl());
        ProgramStart.hostLoads(page);
        // The tab shows the saved copy as the page it was saved from.
        assertEquals("page.example/a", activity.tabManager.getActiveTab().getDisplayUrl());
        // The usage statistics count the saved page opened.
        assertEquals(1, OspStatsProvider.instance.getCounters().get(97));

        list = openSavedPages(activity);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ProgramStart.idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // Delete
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(PAGE_B, title(list, 0));
        // The deleted page's file is gone with it.
        assertFalse(new File(savedA.substring("file://".length())).exists());
    }
}
