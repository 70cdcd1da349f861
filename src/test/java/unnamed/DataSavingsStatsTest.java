package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Data savings figures: loaded bytes count as today's usage, the savings follow, clearing empties them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSavingsStatsTest {
    @Test
    public void usageShowsAsSavingsAndTodaysBarUntilCleared() {
        AppServices.init(RuntimeEnvironment.getApplication());
        DataUsageStats.addUsage(100, 400, 3);

        assertEquals(75, SavedDataStats.getSavedPercent());
        assertEquals(300, SavedDataStats.getTotalSavedBytes());
        assertEquals(3, SavedDataStats.getSavedCount());
        List<SavingsRecord> history = SavedDataStats.getHistory();
        assertEquals(SavedDataStats.HISTORY_DAYS, history.size());
        assertEquals(100, history.get(0).compressedBytes);
        assertEquals(400, history.get(0).uncompressedBytes);
        assertEquals(0, history.get(1).uncompressedBytes);

        SavedDataStats.clearStats(CompressionMode2.AUTO);
        assertEquals(0, SavedDataStats.getTotalUsedBytes());
        assertEquals(0, SavedDataStats.getSavedPercent());
    }
}
