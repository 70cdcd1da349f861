package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The bookmark jobs from the program's start: the page shown in the tab, bookmarked, is listed in
 * the bookmark screen the main menu opens, survives a restart of the model, and a deletion can be
 * undone until it is final. (The page menu's "Add bookmark" dialog is not built yet: the test adds
 * the tab's page to the bookmark model as that dialog's AddBookmarkEvent would.)
 */
@RunWith(ProcessStartRunner.class)
public class BookmarkJobsTest {
    private BrowserActivity activity;
    private BookmarkModel2 model;

    @Before
    public void openMainScreenAfterSetup() {
        activity = ProgramStart.openMainScreen();
        model = (BookmarkModel2) AppServices.getSettingsStore();
    }

    @After
    public void tearDown() {
        model.delete(model.getRootFolder().getChildren());
    }

    private void bookmarkPage(String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        Tab tab = activity.tabManager.getActiveTab();
        model.addBookmark(tab.getTitle(), tab.getUrl(), model.getRootFolder());
    }

    private ListView openBookmarks() {
        EventBus2.post(NavigationEvent.BOOKMARKS);
        ProgramStart.idle();
        return (ListView) activity.findViewById(R.id.bookmarks_list);
    }

    private BookmarksFragment bookmarksScreen() {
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
    public void bookmarkedPageShowsInTheBookmarkScreenAndSurvivesARestart() {
        bookmarkPage("http://page.example/");
        ListView list = openBookmarks();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(BookmarkItemType.HEADER, row(list, 0).type);
        assertEquals("http://page.example/", row(list, 1).bookmark.getUrl());

        BookmarkModel2 restarted = new BookmarkModel2();
        restarted.init(RuntimeEnvironment.getApplication());
        assertEquals("http://page.example/", restarted.getRootFolder().getChildren().get(0).getUrl());
    }

    @Test
    public void deletedBookmarkLeavesTheListAndUndoBringsItBack() {
        bookmarkPage("http://page.example/");
        ListView list = openBookmarks();
        BookmarksFragment screen = bookmarksScreen();

        new DeleteSelectedCallback(screen, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        assertEquals(1, list.getAdapter().getCount());
        ProgramStart.idle();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ProgramStart.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("http://page.example/", row(list, 1).bookmark.getUrl());

        // Once the list leaves the deletion, it is final.
        new DeleteSelectedCallback(screen, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        screen.setMode(ListMode.SELECTION);
        assertTrue(model.getRootFolder().getChildren().isEmpty());
    }
}
