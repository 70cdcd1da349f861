package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadLocationPanelTest {
    private static String repeat(char c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(c);
        }
        return b.toString();
    }

    private static String type(String typed, String before) {
        return new DownloadLocationFragment().filter(typed, 0, typed.length(), new SpannedString(before),
                before.length(), before.length()).toString();
    }

    /** A typed name loses the characters file systems refuse and stops at 255 UTF-8 bytes, never splitting a character. */
    @Test
    public void typedNameIsSanitizedAndByteLimited() {
        assertEquals("ab.txt", type("a/b:.txt", ""));
        assertEquals("a", type("ab", repeat('x', 254)));
        // "é" takes two bytes: one byte left is not enough.
        assertEquals("", type("\u00e9", repeat('x', 254)));
        // An emoji (a surrogate pair, 4 bytes) with 3 bytes left is dropped whole.
        assertEquals("", type("\ud83d\ude00", repeat('x', 252)));
    }
}
