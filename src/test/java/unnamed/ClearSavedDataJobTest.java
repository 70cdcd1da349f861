package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Data savings screen: confirming the clear dialog empties the savings figures and disables the button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearSavedDataJobTest {
    @Test
    public void confirmingTheDialogClearsSavedData() {
        AppServices.init(RuntimeEnvironment.getApplication());
        DataUsageStats.addUsage(100, 400, 3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button clearButton = new Button(activity);
        clearButton.setId(R.id.data_usage_clear_data);
        activity.setContentView(clearButton);
        ClearDataDialog dialog = new ClearDataDialog();
        dialog.showIn(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(2131755286).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, SavedDataStats.getTotalSavedBytes());
        assertFalse(clearButton.isEnabled());
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
