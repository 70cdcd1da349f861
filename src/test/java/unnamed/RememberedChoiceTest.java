package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.opera.android.settings.SettingsManager;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A prompt's remembered answer: the site joins the stored set of the pressed button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RememberedChoiceTest {
    @Test
    public void addedSiteIsKeptOnlyOnceWrittenBack() {
        AppServices.init(RuntimeEnvironment.getApplication());
        SettingsManager settings = AppEnvironment.getInstance();
        Set<String> set = settings.getStringSet("granted", false);
        set.add("a.example");
        assertEquals(Collections.emptySet(), settings.getStringSet("granted", false));
        settings.put("granted", set);
        assertEquals(Collections.singleton("a.example"), settings.getStringSet("granted", false));
    }
}
