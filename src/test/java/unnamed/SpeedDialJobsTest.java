package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.favorites.FavoriteGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The speed dial jobs from the program's start: pages added to the speed dial show as tiles of the
 * start page's grid; a tile opens its URL in the tab, a tile dragged onto another makes a folder
 * holding both, the folder opens and is renamed, and the grid is the same after a restart; the
 * page shown is added by the page menu's "Add to Speed Dial" entry (A and B go to the store directly).
 */
@RunWith(ProcessStartRunner.class)
public class SpeedDialJobsTest {
    private static List<String> titles(FavoriteFolder folder) {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem item : folder) titles.add(item.getTitle());
        return titles;
    }

    static View tile(FavoriteGridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (grid.adapter.getItem(i) instanceof FavoriteItem
                    && title.equals(((FavoriteItem) grid.adapter.getItem(i)).getTitle())) {
                return child;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static void touch(View view, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[] {location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    @Test
    public void tilesOpenMoveIntoAFolderAreRenamedAndSurviveARestart() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        FavoriteManager speedDial = FavoriteManager.getInstance();
        speedDial.addBookmark("A", "http://a.example/", null);
        speedDial.addBookmark("B", "http://b.example/", null);
        ProgramStart.idle();

        FavoriteGridView grid = (FavoriteGridView) activity.findViewById(R.id.favorite_grid);
        assertTrue(grid.isShown());
        View a = tile(grid, "A");
        View b = tile(grid, "B");

        // B is dragged to A's left edge, not its middle, and the grid lays out before the drop:
        // B moves before A.
        float[] edge = centre(a);
        edge[0] -= a.getWidth() / 2f - 2;
        b.performLongClick();
        touch(b, MotionEvent.ACTION_MOVE, edge);
        ProgramStart.idle();
        touch(b, MotionEvent.ACTION_UP, edge);
        ProgramStart.idle();
        assertEquals("[B, A]", titles(speedDial.getTopFolder()).toString());

        a.performClick();
        ProgramStart.idle();
        assertEquals("http://a.example/",
                shadowOf(ProgramStart.findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());

        // B is long-pressed and dragged onto the middle of A.
        b.performLongClick();
        touch(b, MotionEvent.ACTION_MOVE, centre(a));
        touch(b, MotionEvent.ACTION_UP, centre(a));
        ProgramStart.idle();
        FavoriteFolder top = speedDial.getTopFolder();
        assertEquals(1, top.size());
        FavoriteFolder folder = (FavoriteFolder) top.get(0);
        assertEquals("[B, A]", titles(folder).toString());

        tile(grid, folder.getTitle()).performClick();
        ProgramStart.idle();
        EditText title = (EditText) activity.findViewById(R.id.folder_edit);
        title.setText("Folder");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Folder", folder.getTitle());

        // A person adds the page shown: page menu -> Add to Speed Dial -> the dialog's button.
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://c.example/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.bookmark_view);
        ProgramStart.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();
        assertEquals(2, top.size());
        assertEquals("http://c.example/", top.get(1).getUrl());
        tile(grid, top.get(1).getTitle());

        // A restart reads the speed dial back from what was saved.
        SpeedDialStore restarted = new SpeedDialStore(RuntimeEnvironment.getApplication().getResources());
        restarted.initialize(RuntimeEnvironment.getApplication(), StoragePaths.getSavedPagesDir());
        FavoriteFolder savedFolder = (FavoriteFolder) restarted.getTopFolder().get(0);
        assertEquals("Folder", savedFolder.getTitle());
        assertEquals("[B, A]", titles(savedFolder).toString());
    }
}
