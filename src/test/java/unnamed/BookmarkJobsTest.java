package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The bookmark jobs through the bookmark screen the main menu opens: bookmarks show and open from
 * there, survive a restart of the model, and a deletion can be undone until it is final.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkJobsTest {
    /** The browser's part that screens over it need: it keeps their back handlers. */
    public static final class Host extends FragmentActivity implements BackHandlerRegistry {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The undo bar (a support-library Snackbar) needs an AppCompat theme.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void register(BackHandler backHandler) {
        }

        @Override
        public void unregister(BackHandler backHandler) {
        }
    }

    public static final class Events {
        final List<String> opened = new ArrayList<>();

        @Subscribe
        public void onOpen(StringHolder event) {
            opened.add(event.value);
        }
    }

    private final Events events = new Events();
    private BookmarkModel2 model;
    private Host host;

    @Before
    public void setUp() {
        model = (BookmarkModel2) AppServices.getSettingsStore();
        model.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus2.unregister(events);
        model.delete(model.getRootFolder().getChildren());
    }

    private ListView openBookmarks() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BookmarksFragment()).commitNow();
        return (ListView) host.findViewById(R.id.bookmarks_list);
    }

    private BookmarkItem row(ListView list, int position) {
        return (BookmarkItem) list.getAdapter().getItem(position);
    }

    @Test
    public void addedBookmarksShowUnderTheHeaderAndOpenTheirPage() {
        model.addBookmark("Example", "http://page.example/", model.getRootFolder());
        EventBus2.register(events);
        ListView list = openBookmarks();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(BookmarkItemType.HEADER, row(list, 0).type);
        assertEquals("Example", row(list, 1).bookmark.getTitle());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals("http://page.example/", events.opened.get(0));
    }

    @Test
    public void foldersOpenInTheListAndBackGoesUp() {
        SortableFolder folder = model.addFolder("Work", model.getRootFolder());
        model.addBookmark("Inside", "http://inside.example/", folder);
        ListView list = openBookmarks();

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(BookmarkItemType.PARENT_FOLDER, row(list, 0).type);
        assertEquals("Inside", row(list, 1).bookmark.getTitle());

        BookmarksFragment fragment = (BookmarksFragment) host.getSupportFragmentManager().getFragments().get(0);
        fragment.onBack(true);
        assertEquals("Work", row(list, 1).bookmark.getTitle());
    }

    @Test
    public void bookmarksSurviveARestart() {
        BookmarkModel2 first = new BookmarkModel2();
        first.init(RuntimeEnvironment.getApplication());
        SortableFolder folder = first.addFolder("Work", first.getRootFolder());
        first.addBookmark("Inside", "http://inside.example/", folder);

        BookmarkModel2 restarted = new BookmarkModel2();
        restarted.init(RuntimeEnvironment.getApplication());

        SortableFolder read = (SortableFolder) restarted.getRootFolder().getChildren().get(0);
        assertEquals("Work", read.getTitle());
        assertEquals("http://inside.example/", read.getChildren().get(0).getUrl());
    }

    @Test
    public void swipedBookmarkLeavesTheListAndUndoBringsItBack() {
        model.addBookmark("Example", "http://page.example/", model.getRootFolder());
        ListView list = openBookmarks();
        BookmarksFragment fragment = (BookmarksFragment) host.getSupportFragmentManager().getFragments().get(0);

        new DeleteSelectedCallback(fragment, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, model.getRootFolder().getChildCount());

        ShadowLooper.idleMainLooper();
        host.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Example", row(list, 1).bookmark.getTitle());
    }

    @Test
    public void deletionIsFinalOnceTheListLeavesSelection() {
        model.addBookmark("Example", "http://page.example/", model.getRootFolder());
        ListView list = openBookmarks();
        BookmarksFragment fragment = (BookmarksFragment) host.getSupportFragmentManager().getFragments().get(0);

        new DeleteSelectedCallback(fragment, (byte) 0).deleteSelected(new SwipedItem[] {new SwipedItem(row(list, 1))});
        fragment.setMode(ListMode.SELECTION);

        assertTrue(model.getRootFolder().getChildren().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
