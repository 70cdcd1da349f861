package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.opera.android.bar.badge.OmniBadgeButton;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The omnibar badge's data savings side, from the program's start: with savings off a tap offers to
 * turn them on (a bar says they are on), and with them on a tap slides down the heads-up banner.
 */
@RunWith(ProcessStartRunner.class)
public class SavingsBadgeJobTest {
    @Test
    public void theBadgeTurnsDataSavingsOnAndTellsAboutThem() {
        // Data savings were turned off in an earlier session.
        AppSettingsHolder.getSettingsManager().setCompressionMode(CompressionMode2.NO_COMPRESSION);
        BrowserActivity activity = ProgramStart.openMainScreen();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://example.com/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));

        OmniBadgeButton badge = activity.omniBar.badgeButton;
        assertEquals(BadgeType.WebPage, badge.getBadgeType());
        badge.performClick();
        ProgramStart.idle();
        activity.findViewById(R.id.enable_savings_on).performClick();
        ProgramStart.idle();
        assertEquals(CompressionMode2.AUTO, AppEnvironment.getSettingsManager().getCompressionMode());
        assertEquals(BadgeType.DataSavingsOn, badge.getBadgeType());
        TextView told = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.compression_pref_enabled_snack_bar), told.getText().toString());

        badge.performClick();
        ProgramStart.idle();
        View headsup = activity.findViewById(R.id.headsup);
        assertEquals(View.VISIBLE, headsup.getVisibility());
        assertTrue(((TextView) headsup.findViewById(R.id.icon_text_view)).getText().length() > 0);
    }
}
