/*
 * Counts, for each distinct grapheme cluster of a string, the emoji the device cannot draw. create
 * picks a hasGlyph implementation by API level, and countWords combines the emoji range table with
 * it.
 */
package unnamed;

import android.os.Build;

import java.text.BreakIterator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class GlyphSupport {
    GlyphSupport() {
    }

    public abstract boolean hasGlyph(String str);

    public static GlyphSupport create() {
        // Paint.hasGlyph exists from API 23; older devices fall back to drawing the glyph and
        // comparing pixels.
        if (Build.VERSION.SDK_INT >= 23) {
            return new GlyphSupportApi23();
        }
        return new GlyphSupportPaint();
    }

    /**
     * Maps each emoji cluster for which hasGlyph is false to how often it occurs; an empty string
     * gives an empty map.
     */
    public final Map<String, Integer> countWords(String s) {
        IntRanges rangeList = EmojiRanges.emojiRanges;
        Map<String, Integer> countMap = new HashMap();
        // A character instance splits on user-perceived characters, so a multi-code-point emoji
        // sequence stays one word; next returns -1 at the end.
        BreakIterator breakIterator = BreakIterator.getCharacterInstance();
        breakIterator.setText(s);
        int start = breakIterator.first();
        int end = breakIterator.next();
        while (end != -1) {
            String word = s.substring(start, end);
            int codePoint = word.codePointAt(0);
            boolean isEmoji = true;
            // With no range table, every cluster counts as an emoji and goes to hasGlyph.
            if (!(rangeList == null || rangeList.starts.length == 0)) {
                // With starts {10, 20} and ends {15, 25}, code point 12 gives -2 and -1 and is
                // inside; 17 gives -2 and -2 and is outside.
                int startIndex = Arrays.binarySearch(rangeList.starts, codePoint);
                int endIndex = Arrays.binarySearch(rangeList.ends, codePoint);
                // on a range bound, or past one more start than ends, i.e. inside a range
                isEmoji = startIndex >= 0 || endIndex >= 0 || startIndex == endIndex - 1;
            }
            if (!(!isEmoji || hasGlyph(word))) {
                Integer currentInteger = countMap.get(word);
                if (currentInteger == null) {
                    currentInteger = Integer.valueOf(0);
                }
                countMap.put(word, Integer.valueOf(currentInteger.intValue() + 1));
            }
            start = end;
            end = breakIterator.next();
        }
        return countMap;
    }
}
