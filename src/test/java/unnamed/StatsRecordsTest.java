package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The usage records: counting, merging a stored day into the current one, and the upload bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsRecordsTest {

    @Test
    public void countsMergeAndEncodeAsTheUploadSendsThem() throws Exception {
        Counters today = new Counters();
        today.clearField(1);
        today.clearField(1);
        Counters stored = new Counters();
        stored.clearField(1);
        stored.clearField(2);

        today.mergeFrom(stored);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        today.writeTo(out, true);
        // Field 0 unset: tag 0 and no value. Field 1: tag 1 (zigzag 02), count 3 (zigzag 06).
        // Field 2: tag 1, count 1.
        assertArrayEquals(new byte[] {0, 2, 6, 2, 2}, out.toByteArray());
    }

    @Test
    public void everyCountedChangeReachesTheListener() {
        final List<String> changes = new ArrayList<>();
        Counters counters = new Counters();
        counters.listener = new BaseListener() {
            @Override
            public void onFieldChanged(int record, int field, String oldValue, String newValue) {
                changes.add(field + "=" + newValue);
            }

            @Override
            public void onFieldCleared(int record, int field, String oldValue) {
                changes.add(field + " cleared");
            }
        };
        counters.clearField(2);
        counters.clearField(2);
        assertEquals("[2=1, 2=2]", changes.toString());
    }

    @Test
    public void varintsAreZigzagged() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecordBase.writeVarint(out, -1);
        RecordBase.writeVarint(out, 64);
        assertArrayEquals(new byte[] {1, (byte) 0x80, 1}, out.toByteArray());
    }
}
