/*
 * Text helpers that native code calls, through methods marked @CalledByNative, to build paints,
 * measure text and draw a line of text into a shared bitmap. scalePaint turns a paint and scale
 * into a scaled copy, and the font metrics for that scaled paint are cached until the scale
 * changes; drawText and getLineHeight read those metrics. This state and the scratch arrays are
 * static and unsynchronized, so calls must not overlap. Three native methods supply load progress,
 * a flag read by DismissEvent, and the bytes behind getFingerprint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.AndroidCharacter;
import android.text.TextPaint;

import java.math.BigInteger;

public class TextMeasure {

    /**
     * Scaled copy of the last caller paint, reused while the same paint keeps coming in.
     */
    private static final Paint sharedPaint = new Paint();
    private static final Canvas sharedCanvas = new Canvas();
    /**
     * Target of drawText; it only grows, and after a call it holds the drawn text, which is that
     * method's only output.
     */
    @CalledByNative
    private static Bitmap sharedBitmap;

    private static Paint cachedPaint; // The paint that sharedPaint was copied from
    private static float cachedScale; // The scale that was applied to sharedPaint
    /**
     * Metrics for the scaled paint; null means stale and is refilled on next use.
     */
    private static Paint.FontMetricsInt fontMetrics;

    /**
     * Scratch buffers that grow to the longest run or text seen and are never shrunk.
     */
    private static float[] widths = new float[128];
    private static byte[] directions = new byte[128];

    /**
     * Returns paint itself at scale 1, otherwise sharedPaint with the text size multiplied by
     * scale; e.g. size 12 at scale 1.5 gives 18. A different paint resets cachedScale to 0 so the
     * scale is reapplied and the metrics are invalidated.
     */
    private static Paint scalePaint(float scale, Paint paint) {
        Paint result = paint;

        // Copy a new paint and reset the cached scale
        if (cachedPaint != paint) {
            sharedPaint.set(paint);
            cachedPaint = paint;
            cachedScale = 0f;
        }

        // Apply the new scale
        if (scale != cachedScale) {
            // At scale 1 the original paint is returned untouched, though cachedScale still
            // records 1.
            if (scale != 1.0) {
                sharedPaint.setTextSize(paint.getTextSize() * scale);
                result = sharedPaint;
            }
            // Invalidate metrics for changed scale
            fontMetrics = null;
            cachedScale = scale;
        } else if (scale != 1.0) {
            // The shared paint already has this scale
            result = sharedPaint;
        }

        return result;
    }

    /**
     * Returns the cached metrics without checking paint, so callers must pass the paint from the
     * most recent scalePaint call.
     */
    private static Paint.FontMetricsInt getFontMetrics(Paint paint) {
        if (fontMetrics == null) {
            fontMetrics = computeFontMetrics(paint);
        }

        return fontMetrics;
    }

    @CalledByNative
    private static Paint.FontMetricsInt computeFontMetrics(Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // top is negative, so decrementing it adds one pixel of space above the glyphs; e.g. top
        // -11 becomes -12.
        fontMetrics.top--;
        return fontMetrics;
    }

    @CalledByNative
    private static void drawText(char[] text, int count, int x, int width, int height, float scale, int color, Paint paint) {
        Paint target = scalePaint(scale, paint);
        target.setColor(color);

        getFontMetrics(target);

        // At most 2048 characters are drawn.
        if (count > 2048) {
            count = 2048;
        }

        // Grows the bitmap to the larger of the old and requested size in each dimension,
        // recycling the old one; e.g. 300x40 then a request for 200x60 gives 300x60.
        if (sharedBitmap == null || sharedBitmap.getWidth() < width || sharedBitmap.getHeight() < height) {
            int maxWidth = width;
            int maxHeight = height;

            if (sharedBitmap != null) {
                maxWidth = Math.max(sharedBitmap.getWidth(), width);
                maxHeight = Math.max(sharedBitmap.getHeight(), height);

                sharedBitmap.recycle();
                sharedBitmap = null;
            }

            sharedBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            sharedCanvas.setBitmap(sharedBitmap);
        }

        // REPLACE discards earlier clips, so only this call's width by height area is cleared and
        // drawn.
        sharedCanvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
        // Clears to transparent with SRC so old pixels are overwritten rather than blended.
        sharedCanvas.drawColor(0, PorterDuff.Mode.SRC);
        // The baseline sits at -top, so with top -12 the baseline is at y 12 and row 0 is the
        // extra pixel of headroom.
        sharedCanvas.drawText(text, 0, count, x, -fontMetrics.top, target);
    }

    @CalledByNative
    private static int measureText2(char[] text, int index, int count, float scale, Paint paint) {
        int result;

        // Both branches measure the same way; scale 1 skips scalePaint and leaves its cache
        // untouched. The width is rounded up, e.g. 10.2 gives 11.
        if (scale != 1.0) {
            paint = scalePaint(scale, paint);
            result = (int) Math.ceil(paint.measureText(text, index, count));
        } else {
            result = (int) Math.ceil(paint.measureText(text, index, count));
        }

        return result;
    }

    /**
     * Fills result from index 0 to count with per-character advances, so result must hold at least
     * count floats. Text is split into runs that end at a right-to-left or listed complex-script
     * character; each run is measured with getTextWidths and each ending character alone with
     * measureText. E.g. for a, b, R, c with R right-to-left, a and b come from one run, R is
     * measured alone, and c comes from a second run copied in at index 3.
     */
    @CalledByNative
    private static void measureTextWidths(char[] text, int count, float scale, Paint paint, float[] result) {
        paint = scalePaint(scale, paint);

        // Grows the direction buffer so getDirectionalities can fill count entries.
        if (count > directions.length) {
            directions = new byte[count];
        }

        AndroidCharacter.getDirectionalities(text, directions, count);

        int isect1;
        // The next run starts just past the character that ended the previous one.
        for (int isect0 = 0; isect0 < count; isect0 = isect1 + 1) {
            // Extend the run up to the next right-to-left or complex-script character.
            isect1 = isect0;
            while (isect1 < count) {
                byte direction = directions[isect1];
                if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        || direction == Character.DIRECTIONALITY_ARABIC_NUMBER
                        || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                        || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    break;
                }
                char ch = text[isect1];
                if (ch == '\u060F' || ch == '\u06E9'
                        || ch >= '\u0900' && ch <= '\u0D7F'
                        || ch >= '\uFB00' && ch <= '\uFB06'
                        || ch >= '\uFB13' && ch <= '\uFB17') {
                    break;
                }
                isect1++;
            }

            if (isect1 > isect0) {
                int runLength = isect1 - isect0;
                // The first run starts at index 0, so it writes straight into result; later runs
                // go through the widths scratch and are copied to their offset.
                if (isect0 == 0) {
                    paint.getTextWidths(text, isect0, runLength, result);
                } else {
                    if (widths.length < runLength) {
                        widths = new float[runLength];
                    }

                    paint.getTextWidths(text, isect0, runLength, widths);
                    for (int j = 0; j < runLength; ++j) {
                        result[j + isect0] = widths[j];
                    }
                }
            }

            // Measure the character that ended the run on its own.
            if (isect1 < count) {
                singleChar[0] = text[isect1];
                result[isect1] = paint.measureText(singleChar, 0, 1);
            }
        }
    }

    /**
     * One-character buffer for measuring a run-ending character alone.
     */
    private static final char[] singleChar = new char[1];

    /**
     * Line height from the scaled paint's metrics, including the extra pixel at top; e.g. bottom 3
     * and top -12 give 15.
     */
    @CalledByNative
    private static int getLineHeight(float scale, Paint paint) {
        paint = scalePaint(scale, paint);
        Paint.FontMetricsInt metrics = getFontMetrics(paint);
        return metrics.bottom - metrics.top;
    }

    /**
     * Anti-aliased, linearly scaled, subpixel-positioned text paint that both paint creators start
     * from.
     */
    private static TextPaint newTextPaint() {
        return new TextPaint(
                Paint.ANTI_ALIAS_FLAG
                        | Paint.LINEAR_TEXT_FLAG
                        | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * serif wins over monospace when both are set; otherwise the default family is used with the
     * requested bold and italic style.
     */
    @CalledByNative
    private static Paint createPaint(final boolean serif, final boolean monospace, final boolean bold, final boolean italic, final boolean emulateStyle, final int size) {
        final int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        final Typeface typeface =
                serif ? Typeface.create(Typeface.SERIF, style) :
                        monospace ? Typeface.create(Typeface.MONOSPACE, style) :
                                Typeface.defaultFromStyle(style);

        final TextPaint paint = newTextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(size);

        // With emulateStyle, a requested style the typeface lacks is faked: bold by fake-bold
        // drawing and italic by a -0.25 horizontal skew.
        if (emulateStyle) {
            if (bold && !typeface.isBold()) {
                paint.setFakeBoldText(true);
            }
            if (italic && !typeface.isItalic()) {
                paint.setTextSkewX(-0.25f);
            }
        }

        return paint;
    }

    /**
     * Loads the typeface from a font file path and applies the given size.
     */
    @CalledByNative
    private static Paint createPaintFromFile(String file, int size) {
        final TextPaint p = newTextPaint();
        p.setTypeface(Typeface.createFromFile(file));
        p.setTextSize(size);
        return p;
    }

    /**
     * Returns null when the native method is missing or returns null. Otherwise the bytes are read
     * as a positive number, written in base 32 and split into groups of five from the left; e.g.
     * 12 digits get spaces at 10 and 5, giving groups of 5, 5 and 2.
     */
    public static String getFingerprint() {
        String result = null;

        byte[] raw;
        try {
            raw = e();
        } catch (UnsatisfiedLinkError error) {
            raw = null;
        }

        if (raw != null) {
            // Base-32 digits in groups of five, separated by spaces.
            StringBuilder fp = new StringBuilder(new BigInteger(1, raw).toString(32));
            // The largest multiple of five not beyond the last index, so no space lands at the
            // start or end.
            int position = (fp.length() - 1) - (fp.length() - 1) % 5;
            while (position > 0) {
                fp.insert(position, ' ');
                position -= 5;
            }
            result = fp.toString();
        }

        return result;
    }

    @CalledByNative
    private static boolean isFeatureEnabled() {
        return (DiscoverCategoriesSetting.awaitLatch().getSettings()).hasLockFlag(128);
    }

    // Progress reported to the loading dialog; it closes at 1 or more.
    public static native float b();

    /**
     * Read by DismissEvent when the loading dialog closes.
     */
    public static native boolean c();

    /**
     * Supplies the raw bytes for getFingerprint, where a missing native implementation shows up as
     * UnsatisfiedLinkError.
     */
    private static native byte[] e();
}
