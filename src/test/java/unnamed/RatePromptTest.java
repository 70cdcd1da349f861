package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rate prompt: asked only with a store app and 75 page loads, and not again once shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatePromptTest {
    @Test
    public void promptNeedsStoreAndPageLoadsAndIsNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        assertEquals(RateState.NOT_ELIGIBLE, RateAppManager.getRateState());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        assertEquals(RateState.NOT_ENOUGH_PAGE_LOADS, RateAppManager.getRateState());

        AppContext.getPreferences(PreferenceCategory.OBML_STATS).edit().putInt("TOTAL_PAGE_LOADS", 75).apply();
        RateAppManager.pageLoads = -1;
        assertEquals(RateState.READY, RateAppManager.getRateState());

        RateAppManager.setContext(app);
        RateAppManager.showRatingDialog();
        assertEquals(RateState.RATED, RateAppManager.getRateState());
    }
}
