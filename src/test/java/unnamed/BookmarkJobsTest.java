package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The bookmark jobs from the program's start, after a page is bookmarked from the page menu (as
 * BookmarkFromPageJobTest): the bookmark survives a restart of the model, and its deletion in the
 * bookmark screen can be undone until it is final. Opening more than 8 selected bookmarks asks
 * first (so does the dialog made anew, as after a rotation), and Open opens each in a tab.
 */
@RunWith(ProcessStartRunner.class)
public class BookmarkJobsTest {
    private static final String PAGE = "http://page.example/";

    private static BookmarksFragment bookmarksScreen(BrowserActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarksFragment) {
                return (BookmarksFragment) f;
            }
        }
        throw new AssertionError("no bookmark screen");
    }

    private static BookmarkItem row(ListView list, int position) {
        return (BookmarkItem) list.getAdapter().getItem(position);
    }

    @Test
    public void bookmarkSurvivesARestartAndItsDeletionCanBeUndone() {
        BrowserActivity activity = BookmarkFromPageJobTest.openPage(PAGE);
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.bookmark_add);
        ProgramStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.bool.opera_dialog_positive_button).performClick();
        ProgramStart.idle();

        BookmarkTree restarted = new BookmarkTree();
        restarted.init(RuntimeEnvironment.getApplication());
        assertEquals(PAGE, restarted.getRootFolder().getChildren().get(0).getUrl());

        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_bookmarks).performClick();
        ProgramStart.idle();
        ListView list = (ListView) activity.findViewById(R.id.bookmarks_list);
        BookmarksFragment screen = bookmarksScreen(activity);
        new DeleteSelectedCallback(screen, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        assertEquals(1, list.getAdapter().getCount());
        ProgramStart.idle();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ProgramStart.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(PAGE, row(list, 1).bookmark.getUrl());

        // Once the list leaves the deletion, it is final.
        new DeleteSelectedCallback(screen, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        screen.setMode(ListMode.SELECTION);
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        assertTrue(model.getRootFolder().getChildren().isEmpty());
    }

    @Test
    public void openingManySelectedBookmarksAsksFirst() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        for (int i = 0; i < 9; i++) {
            model.addBookmark("Page " + i, PAGE + i, model.getRootFolder());
        }
        int tabs = activity.tabManager.getTabCount();
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_bookmarks).performClick();
        ProgramStart.idle();
        ActionBarConfig bar = bookmarksScreen(activity).selectionActionBar;
        bar.getView().findViewById(R.id.menu_button).performClick();
        BookmarkFromPageJobTest.tap(ShadowPopupMenu.getLatestPopupMenu(), R.string.bookmarks_select);
        bar.parentBar.getView().findViewById(R.id.menu_button).performClick();
        BookmarkFromPageJobTest.tap(ShadowPopupMenu.getLatestPopupMenu(), R.string.bookmarks_select_all);
        bar.parentBar.getView().findViewById(R.id.menu_button).performClick();
        BookmarkFromPageJobTest.tap(ShadowPopupMenu.getLatestPopupMenu(), R.string.bookmarks_open_all);
        ProgramStart.idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Open 9 bookmarks in new tabs?", ((TextView) ask.findViewById(R.bool.opera_dialog_message)).getText().toString());
        assertEquals(tabs, activity.tabManager.getTabCount());
        // Made anew as after a rotation (from its class, arguments and saved state), the dialog still
        // counts them, and confirming it does not crash.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment asked = fragments.findFragmentByTag(ConfirmDialogFragment.class.getName());
        ConfirmDialogFragment again = (ConfirmDialogFragment) Fragment.instantiate(activity, ConfirmDialogFragment.class.getName(), asked.getArguments());
        again.setInitialSavedState(fragments.saveFragmentInstanceState(asked));
        again.show(activity);
        ProgramStart.idle();
        Dialog anew = ShadowDialog.getLatestDialog();
        assertEquals("Open 9 bookmarks in new tabs?", ((TextView) anew.findViewById(R.bool.opera_dialog_message)).getText().toString());
        anew.findViewById(R.bool.opera_dialog_positive_button).performClick();
        ProgramStart.idle();
        ask.findViewById(R.bool.opera_dialog_positive_button).performClick();
        ProgramStart.idle();
        assertEquals(tabs + 9, activity.tabManager.getTabCount());
    }
}
