package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored smart compression rules pick the compression mode of a page by its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCompressionTest {

    private static void rule(ByteArrayOutputStream out, String host, int mode) throws Exception {
        IoUtils.writeString(out, host);
        out.write(0); // no tab patterns
        out.write(mode); // 0 none, 1 OBML, 2 turbo
    }

    @Test
    public void exactHostThenFirstMatchingPatternThenDefault() throws Exception {
        AppServices.init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream rules = new ByteArrayOutputStream();
        rules.write(0);
        rules.write(4); // four rules
        rule(rules, "*.facebook.com", 1);
        rule(rules, "m.facebook.com", 2);
        rule(rules, "*book.com", 2);
        rule(rules, "*", 0);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(1); // format
        IoUtils.writeInt(file, 1); // version
        IoUtils.writeInt(file, rules.size());
        file.write(rules.toByteArray());
        DiskCache.write(StorageType.GENERAL, "smart_comp", file.toByteArray());

        SmartCompression compression = SmartCompression.getInstance();

        assertEquals(CompressionMode2.TURBO, compression.getModeForUrl("https://m.facebook.com/home"));
        // Both patterns match; the one that comes first in the rules wins.
        assertEquals(CompressionMode2.OBML, compression.getModeForUrl("https://www.facebook.com/"));
        assertEquals(CompressionMode2.TURBO, compression.getModeForUrl("http://notebook.com/"));
        assertEquals(CompressionMode2.NO_COMPRESSION, compression.getModeForUrl("https://example.com/"));
    }
}
