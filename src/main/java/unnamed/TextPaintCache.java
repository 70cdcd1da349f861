/*
 * Process-wide map from TextStyle to its TextPaintEntry, creating each entry on first request.
 * TextStyle does not override equals or hashCode, so entries are keyed by style identity, and
 * styles with equal values get separate paints. Every access first calls MainThread.prepare.
 */
package unnamed;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

final class TextPaintCache {

    private static final TextPaintCache instance = new TextPaintCache();

    private final Map<TextStyle, TextPaintEntry> entries = new HashMap<>();

    public static TextPaintCache getInstance() {
        return instance;
    }

    final TextPaint getPaint(TextStyle style) {
        MainThread.prepare();
        return getEntry(style).paint;
    }

    final TextPaintEntry getEntry(TextStyle style) {
        MainThread.prepare();
        TextPaintEntry entry = entries.get(style);
        if (entry == null) {
            entry = new TextPaintEntry(style);
            entries.put(style, entry);
        }
        return entry;
    }
}
