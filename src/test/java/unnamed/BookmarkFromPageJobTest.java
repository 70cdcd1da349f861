package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Bookmarking the page shown, from the program's start: main menu -> More opens the page menu,
 * its "Add bookmark" entry asks with the page's address, Add keeps it (the main screen tells so),
 * and the bookmark screen the main menu opens lists it.
 */
@RunWith(ProcessStartRunner.class)
public class BookmarkFromPageJobTest {
    private static final String PAGE = "http://page.example/article";

    /** Types url into the omnibar, goes, and lets the WebView host load it. */
    static BrowserActivity openPage(String url) {
        BrowserActivity activity = ProgramStart.openMainScreen();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        return activity;
    }

    /** Bottom bar Menu, then the main menu's More button: the page menu that shows. */
    static PopupMenu openPageMenu(BrowserActivity activity) {
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_extra).performClick();
        ProgramStart.idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** Taps an enabled entry; the menu closes after it, as PopupMenu's host does. */
    static void tap(PopupMenu menu, int entry) {
        MenuItem item = menu.getMenu().findItem(entry);
        assertTrue(item.isEnabled());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        menu.dismiss();
    }

    @Test
    public void pageAddedFromThePageMenuShowsInTheBookmarkScreen() {
        BrowserActivity activity = openPage(PAGE);
        tap(openPageMenu(activity), R.string.bookmark_add);
        ProgramStart.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(PAGE, ((EditText) dialog.findViewById(R.id.page_url)).getText().toString());
        assertTrue(dialog.findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());

        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_bookmarks).performClick();
        ProgramStart.idle();
        ListView list = (ListView) activity.findViewById(R.id.bookmarks_list);
        assertEquals(2, list.getAdapter().getCount()); // header + the page
        assertEquals(PAGE, ((BookmarkItem) list.getAdapter().getItem(1)).bookmark.getUrl());
    }
}
