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

/**
 * Guesses glyph support below API 23 from text widths and by comparing pixels with the image of a
 * missing glyph. One bitmap, canvas and HashMap are shared by every call.
 */
final class BitmapGlyphChecker extends GraphemeCounter {
    // The text paint object used for rendering.
    private final TextPaint paint;

    // The width of the missing-glyph character.
    private final float replacementWidth;

    // Twice the width of 'm'; wider multi-code-point sequences are taken as drawn from separate
    // glyphs.
    private final float maxWidth;

    // A cached map of character sequences and if they can be rendered or not.
    private final Map<String, Boolean> cache;

    // A buffer that holds an image of the missing-glyph character.
    private final ByteBuffer replacementPixels;

    // A buffer for reusing for different glyphs.
    private final ByteBuffer scratchPixels;

    // The underlying bitmap we are rendering to.
    private final Bitmap bitmap;

    // The underlying canvas we are rendering to.
    private final Canvas canvas;

    BitmapGlyphChecker() {
        // Create our cache and paint objects.
        cache = new HashMap<>();
        paint = new TextPaint();

        // Configure the paint objects draw settings.
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14.0F);

        // Create our bitmap and canvas.
        bitmap = Bitmap.createBitmap(14, 14, Bitmap.Config.ALPHA_8);
        canvas = new Canvas(bitmap);
        canvas.drawColor(0x00000000, PorterDuff.Mode.SRC);

        // Twice the width of lowercase 'm'.
        maxWidth = paint.measureText("m") * 2;

        // Determine the width of the missing-glyph character.
        replacementWidth = paint.measureText("\ufffe");

        // Prepare the buffers.
        replacementPixels = ByteBuffer.allocate(BitmapUtils.getByteCount(bitmap));
        scratchPixels = ByteBuffer.allocate(BitmapUtils.getByteCount(bitmap));

        // Initialize the replacement buffer.
        drawAndCopy("\ufffe", replacementPixels);
    }

    /**
     * Draws the characters sequence represented by the specified text string on the backing
     * canvas, and then copies to the specified buffer.
     *
     * @param text   The characters sequence represented by the text string to render.
     * @param buffer The byte buffer to copy rendered pixels to.
     */
    private void drawAndCopy(String text, ByteBuffer buffer) {
        // Clear what was drawn before.
        canvas.drawColor(0x00000000, PorterDuff.Mode.SRC);

        // Draw the character to the canvas.
        canvas.drawText(text, 0, -paint.getFontMetrics().top, paint);

        // Copy the resulting bitmap to the given buffer.
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsToBuffer(buffer);
    }

    /**
     * Determines whether the current platform can draw the character sequence represented by the
     * specified string.
     *
     * @param character The character sequence represented by the string to render.
     * @return Whether the platform can draw the requested character.
     */
    @Override
    public boolean hasGlyph(String character) {
        // If we have already checked this glyph, use the cached value.
        Boolean hasGlyph = cache.get(character);
        // Only results from the pixel comparison are cached. Width-based answers are worked out
        // again on every call.
        if (hasGlyph != null) {
            return hasGlyph;
        }

        // Measure the width of the character.
        float measuredWidth = paint.measureText(character);

        // If the width is not explicitly 0, check that it has a glyph.
        if (measuredWidth == 0) {
            // A zero width means there is no glyph.
            hasGlyph = false;
        } else {
            // Multi-code-point sequences are checked for being drawn as one glyph. If a pair
            // measures 30 and its parts 16 each, the sum is 32 and it counts as one glyph. A width
            // of 32 or more counts as separate glyphs.
            if (character.codePointCount(0, character.length()) > 1) {
                // A sequence wider than the maximum width is drawn from separate glyphs.
                if (measuredWidth > maxWidth) {
                    return false;
                }
                // Find the sum of the widths of the single code points.
                float sum = 0;
                int offset = 0;
                while (offset < character.length()) {
                    int codePoint = character.codePointAt(offset);
                    offset += Character.charCount(codePoint);
                    sum += paint.measureText(character, offset - Character.charCount(codePoint), offset);
                }
                // A sequence drawn as one glyph is narrower than its code points drawn one by one.
                if (measuredWidth >= sum) {
                    return false;
                }
            }

            // Finally, heuristically determine if the glyph exists by comparing to missing-glyph
            // bitmap.
            float replacementWidth = this.replacementWidth;
            // Only a width equal to the missing glyph's width needs the pixel check. Any other
            // width is taken as a real glyph.
            if (measuredWidth == replacementWidth) {
                // Render the character to a scratch buffer.
                drawAndCopy(character, scratchPixels);

                // Set up hasGlyph value based on whether the scratch and missing-glyph buffers
                // match or not.
                hasGlyph = !Arrays.equals(scratchPixels.array(), replacementPixels.array());

                // Cache the result.
                cache.put(character, hasGlyph);
            } else {
                hasGlyph = true;
            }
        }

        return hasGlyph;
    }
}
