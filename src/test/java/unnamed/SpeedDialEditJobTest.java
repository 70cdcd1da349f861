package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.favorites.FavoriteGridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A speed-dial tile is renamed and deleted from the program's start: long pressed and dragged, the
 * tile is dropped on the drop buttons that replace the toolbar: the pen opens the favorite's
 * editor, the trash can removes it from the grid and the store.
 */
@RunWith(ProcessStartRunner.class)
public class SpeedDialEditJobTest {
    /** Long presses the tile and drops it on the drop button of the given action. */
    private static void dropOn(BrowserActivity activity, View tile, String action) {
        tile.performLongClick();
        ProgramStart.idle();
        View button = activity.findViewById(R.bool.drop_target).findViewWithTag(action);
        // The buttons fade in over the toolbar.
        for (int frame = 0; frame < 100 && !button.isShown(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(button.isShown());
        SpeedDialJobsTest.touch(tile, MotionEvent.ACTION_MOVE, SpeedDialJobsTest.centre(button));
        SpeedDialJobsTest.touch(tile, MotionEvent.ACTION_UP, SpeedDialJobsTest.centre(button));
        ProgramStart.idle();
    }

    @Test
    public void aTileIsRenamedAndDeleted() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        FavoriteManager speedDial = FavoriteManager.getInstance();
        speedDial.addBookmark("A", "http://a.example/", null);
        speedDial.addBookmark("B", "http://b.example/", null);
        ProgramStart.idle();
        FavoriteGridView grid = (FavoriteGridView) activity.findViewById(R.id.favorite_grid);

        dropOn(activity, SpeedDialJobsTest.tile(grid, "B"), "PEN");
        EditText title = (EditText) activity.findViewById(R.id.title_edit);
        assertEquals("B", title.getText().toString());
        title.setText("Bee");
        assertTrue(activity.findViewById(R.id.save_button).performClick());
        ProgramStart.idle();
        assertEquals("Bee", ((TextView) SpeedDialJobsTest.tile(grid, "Bee")).getText().toString());
        assertEquals("Bee", speedDial.getTopFolder().get(1).getTitle());

        dropOn(activity, SpeedDialJobsTest.tile(grid, "A"), "TRASH_CAN");
        assertEquals(1, speedDial.getTopFolder().size());
        assertEquals("Bee", speedDial.getTopFolder().get(0).getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object item = grid.adapter.getItem(i);
            assertFalse(item instanceof FavoriteItem && "A".equals(((FavoriteItem) item).getTitle()));
        }
    }
}
