package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The synced Speed Dial's action bar: its buttons hand their action id to the screen's listener
 * (restore, delete), do nothing while the bar is disabled (no folders), and back takes it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncedFavoritesToolbarTest {
    private final List<Integer> clicked = new ArrayList<>();
    private int dismissed;

    private final CheckablePopupListener listener = new CheckablePopupListener() {
        @Override
        public void bind(PopupRowController popup) {
        }

        @Override
        public boolean onItemClick(int id) {
            clicked.add(id);
            return true;
        }

        @Override
        public void onDismissed() {
            dismissed++;
        }
    };

    @After
    public void tearDown() {
        ActionToolbar.hide();
        ActionToolbar.instance = null;
    }

    @Test
    public void buttonsReportTheirActionUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionToolbar.show(activity, listener)
                .addItem(R.id.action_mode_restore)
                .addItem(R.id.action_mode_delete);
        assertTrue(ActionToolbar.isShown());

        ActionToolbar.instance.getView().findViewById(R.id.action_mode_delete).performClick();
        assertEquals(1, clicked.size());
        assertEquals(R.id.action_mode_delete, (int) clicked.get(0));

        // No folders: the bar is disabled and its taps do nothing.
        ActionToolbar.instance.getView().setEnabled(false);
        ActionToolbar.instance.getView().findViewById(R.id.action_mode_restore).performClick();
        assertEquals(1, clicked.size());

        ActionToolbar.hide();
        assertFalse(ActionToolbar.isShown());
        assertEquals(1, dismissed);
    }
}
