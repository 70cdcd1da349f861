package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reset settings: each checked box resets what it names, and only that. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetSettingsJobTest {
    public static class Listener {
        final List<Class<?>> got = new ArrayList<>();

        @Subscribe public void passwords(ClearPasswordsEvent e) { got.add(e.getClass()); }
        @Subscribe public void history(ClearHistoryEvent e) { got.add(e.getClass()); }
        @Subscribe public void session(SessionResetEvent e) { got.add(e.getClass()); }
    }

    @Test
    public void checkedBoxesResetWhatTheyName() {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        settings.putString("installation_id", "before-reset");
        settings.putString("geolocation_allow_list", "maps.example");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResetSettingsDialogFragment fragment = ResetSettingsDialogFragment.newInstance(null);
        fragment.showIn(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.getDialog();
        Listener listener = new Listener();
        EventBus2.register(listener);
        try {
            ((CheckBox) dialog.findViewById(R.id.settings_clear_passwords)).setChecked(true);
            ((CheckBox) dialog.findViewById(R.id.settings_reset_sync_btn)).setChecked(true);
            ((DialogInterface.OnClickListener) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } finally {
            EventBus2.unregister(listener);
        }
        assertEquals(Arrays.<Class<?>>asList(ClearPasswordsEvent.class, SessionResetEvent.class), listener.got);
        assertNotEquals("before-reset", settings.getString("installation_id"));
        assertNotEquals("maps.example", settings.getString("geolocation_allow_list"));
        assertFalse(dialog.isShowing());
    }
}
