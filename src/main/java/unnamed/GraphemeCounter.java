package unnamed;

import android.os.Build;

import java.text.BreakIterator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the emoji graphemes in a string that the platform cannot draw.
 *
 */
public abstract class GraphemeCounter {
    /**
     * Package-private, so instances come from create() or subclasses in this package.
     */
    GraphemeCounter() {
    }

    /**
     * Determines whether the current platform can draw the character sequence represented by the
     * specified string.
     *
     */
    public abstract boolean hasGlyph(String character);

    /**
     * Determines the emoji graphemes in a string that cannot be drawn, and returns a map of how
     * often each of them occurs.
     *
     */
    public final Map<String, Integer> countGraphemes(String text) {
        CodePointRanges emojiRanges = EmojiTables.EMOJI_RANGES;

        Map<String, Integer> result = new HashMap<String, Integer>();

        // Walk the string grapheme by grapheme.
        BreakIterator breakIterator = BreakIterator.getCharacterInstance();
        breakIterator.setText(text);
        int start = breakIterator.first();
        int end = breakIterator.next();
        while (end != BreakIterator.DONE) {
            String character = text.substring(start, end);

            if (emojiRanges == null || emojiRanges.starts.length == 0) {
                // Without range data every grapheme is checked.
            } else {
                // Only the first code point of a grapheme decides whether it is tested.
                // binarySearch returns -(insertion point) - 1. With starts {10, 20} and ends {12,
                // 25}, code point 11 gives startIndex -2 and endIndex -1, which counts as inside.
                // Code point 15 gives -2 and -2, which counts as outside.
                int codePoint = character.codePointAt(0);
                int startIndex = Arrays.binarySearch(emojiRanges.starts, codePoint);
                // An exact match in either array lies on a range border. Otherwise the code point
                // lies inside a range when its insertion point in 'starts' is one past its
                // insertion point in 'ends'.
                if (startIndex < 0) {
                    int endIndex = Arrays.binarySearch(emojiRanges.ends, codePoint);
                    if (endIndex < 0) {
                        // Not inside any range, so the grapheme is not an emoji
                        if (startIndex != endIndex - 1) {
                            // null marks a grapheme that is not an emoji, so hasGlyph is never
                            // asked about it.
                            character = null;
                        }
                    }
                }
            }
            if (character != null && !hasGlyph(character)) {
                Integer occurrences = result.get(character);
                if (occurrences == null) {
                    occurrences = 0;
                }
                result.put(character, occurrences + 1);
            }
            start = end;
            end = breakIterator.next();
        }

        return result;
    }

    /**
     * Creates a grapheme counter suited to the platform's API level.
     *
     */
    public static GraphemeCounter create() {
        // Paint.hasGlyph only exists from API 23. Older platforms fall back to comparing rendered
        // pixels.
        return Build.VERSION.SDK_INT < 23 ? new BitmapGlyphChecker() : new PaintGlyphChecker();
    }
}
