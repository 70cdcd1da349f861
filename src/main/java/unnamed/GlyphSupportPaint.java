/*
 * Decides whether a string draws as a real glyph, for devices without Paint.hasGlyph. It measures
 * the string and, when its width equals the reference character's, draws it into a 14 by 14 alpha
 * bitmap and compares the pixels with the reference drawing. Only answers from that pixel
 * comparison are cached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class GlyphSupportPaint extends GlyphSupport {
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Map<String, Boolean> cache = new HashMap();
    private final ByteBuffer glyphPixels;
    private final float emWidth;
    private final ByteBuffer replacementPixels;
    private final float replacementWidth;
    private final TextPaint textPaint = new TextPaint();

    GlyphSupportPaint() {
        // Color -1 has full alpha, so drawn pixels show up in the ALPHA_8 bitmap, which keeps only
        // alpha.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(14.0f);
        this.bitmap = Bitmap.createBitmap(14, 14, Bitmap.Config.ALPHA_8);
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(0, PorterDuff.Mode.SRC);
        // A combined multi-code-point glyph wider than twice the width of m is rejected.
        this.emWidth = this.textPaint.measureText("m") * 2.0f;
        this.replacementWidth = this.textPaint.measureText("\ufffe");
        this.replacementPixels = ByteBuffer.allocate(BitmapUtils.getByteCount(this.bitmap));
        this.glyphPixels = ByteBuffer.allocate(BitmapUtils.getByteCount(this.bitmap));
        drawGlyph("\ufffe", this.replacementPixels);
    }

    /**
     * Clears the bitmap, draws the glyph with its top at the top edge, and copies the pixels into
     * the buffer. The rewind is needed because the copy fills the buffer from its current
     * position.
     */
    private void drawGlyph(String glyph, ByteBuffer buffer) {
        this.canvas.drawColor(0, PorterDuff.Mode.SRC);
        this.canvas.drawText(glyph, 0.0f, -this.textPaint.getFontMetrics().top, this.textPaint);
        ((Buffer) buffer).rewind();
        this.bitmap.copyPixelsToBuffer(buffer);
    }

    @Override
    public final boolean hasGlyph(String glyph) {
        boolean z = false;
        Boolean cacheValue = this.cache.get(glyph);
        if (cacheValue != null) {
            return cacheValue.booleanValue();
        }
        float w = this.textPaint.measureText(glyph);
        // Zero width means nothing is drawn; this answer is not cached.
        if (w == 0.0f) {
            return z;
        }
        // A sequence drawn as one glyph is narrower than its code points drawn one by one;
        // otherwise it shows as separate characters.
        if (glyph.codePointCount(0, glyph.length()) > 1) {
            if (w > this.emWidth) {
                return z;
            }
            float charsWidth = 0.0f;
            for (int i = 0; i < glyph.length(); i += Character.charCount(glyph.codePointAt(i))) {
                charsWidth += this.textPaint.measureText(glyph, i, Character.charCount(glyph.codePointAt(i)) + i);
            }
            if (w >= charsWidth) {
                return z;
            }
        }
        // Only a width equal to the reference's needs the pixel check; any other width counts as a
        // real glyph.
        if (w == this.replacementWidth) {
            drawGlyph(glyph, this.glyphPixels);
            z = !Arrays.equals(this.glyphPixels.array(), this.replacementPixels.array());
            this.cache.put(glyph, Boolean.valueOf(z));
            return z;
        }
        return true;
    }
}
