/*
 * Glyph check for API 23 and above, picked by GraphemeCounter.create, which asks Paint.hasGlyph
 * directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Paint;

final class PaintGlyphChecker extends GraphemeCounter {
    private final Paint paint;

    PaintGlyphChecker() {
        paint = new Paint();
    }

    @Override
    @TargetApi(23)
    public boolean hasGlyph(String character) {
        return paint.hasGlyph(character);
    }
}
