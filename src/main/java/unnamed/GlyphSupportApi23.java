/*
 * On API 23 and later, answers hasGlyph with a reused Paint's own hasGlyph check.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Paint;

@TargetApi(23)
final class GlyphSupportApi23 extends GlyphSupport {
    private final Paint paint = new Paint();

    GlyphSupportApi23() {
    }

    @Override
    public final boolean hasGlyph(String glyph) {
        return this.paint.hasGlyph(glyph);
    }
}
