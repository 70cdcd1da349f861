package unnamed;

import static org.junit.Assert.assertEquals;

import com.opera.android.OperaMiniApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The main screen in the A/B group of the paged speed dial (FavoritesGridViewHolder). */
@RunWith(ProcessStartRunner.class)
@Config(application = PagedSpeedDialJobTest.PagedSpeedDialApp.class)
public class PagedSpeedDialJobTest {

    public static class PagedSpeedDialApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                DiskCache.write(StorageType.GENERAL, "AbTesting",
                        AbTestingTest.storedGroup("new-sd", "test", "speeddial_test", "new_sd", "true"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void aClosedMainScreensSpeedDialStopsHearingFavoriteChanges() {
        ProgramStart.openMainScreen();
        // The second main screen destroys the first.
        ProgramStart.openMainScreen();
        int grids = 0;
        for (FavoriteListener listener : FavoriteManager.getInstance().listeners) {
            if (listener instanceof FavoritesGridViewHolder) {
                grids++;
            }
        }
        assertEquals(1, grids);
    }
}
