/*
 * Renders a coloured tile for a domain, with the name in large white text and the suffix and
 * subdomain in small text around it. When the name cannot fit on one line, the tile shows only its
 * first letter. The constructor does all sizing and layout once: it picks a text size by binary
 * search and computes offsets for the small labels, and drawTile only reuses those results. The
 * typeface comes from a Random seeded with the name's hashCode, so a given name always gets the
 * same font. When bitmap is set, draw copies it instead of rendering.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LetterTile {
    private static final String[] FONT_FAMILIES = new String[]{"sans-serif", "sans-serif-light", "sans-serif-condensed"};
    /**
     * A single paint shared by every tile, with its colour reset on each drawTile call. Flag 1 is
     * Paint.ANTI_ALIAS_FLAG.
     */
    private static final Paint BACKGROUND_PAINT = new Paint(1);
    public final int width;
    public final int height;
    /**
     * When non-null, draw blits this in place of calling drawTile; this class never assigns it.
     */
    public Bitmap bitmap;
    private final TextPaint namePaint = new TextPaint(1);
    private final TextPaint labelPaint = new TextPaint(1);
    private final DomainParts domainParts;
    private final StaticLayout layout;
    private final float lineWidth;
    private final int color;
    private final float cornerRadius;
    private final RectF tileRect = new RectF();
    private final Rect suffixBounds = new Rect();
    /**
     * Stays null unless the one-line layout is used and the suffix is non-empty; drawTile skips
     * the label when null.
     */
    private PointF suffixOffset;
    /**
     * Stays null unless the one-line layout is used and the subdomain is non-empty.
     */
    private PointF prefixOffset;

    public LetterTile(Context context, int width, int height, float cornerRadius, int color, DomainParts domainParts) {
        float density = context.getResources().getDisplayMetrics().density;
        Random random = new Random((long) domainParts.name.hashCode());
        // The family is drawn before the style, so changing the order of these Random calls
        // changes the font for every name. Style 1 is Typeface.BOLD and 0 is NORMAL.
        Typeface font = Typeface.create(FONT_FAMILIES[random.nextInt(FONT_FAMILIES.length)], random.nextBoolean() ? 1 : 0);
        this.color = color;
        this.domainParts = domainParts;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        // -1 is opaque white (0xFFFFFFFF).
        this.namePaint.setColor(-1);
        this.namePaint.setTypeface(font);
        this.labelPaint.setColor(-1);
        this.labelPaint.setTypeface(font);
        this.labelPaint.setTextSize(8.0f * density);
        // The name may use the tile width less 10dp of total side margin.
        int guessWidth = width - ((int) (10.0f * density));
        int textSize = (int) (11.0f * density);
        int maxSize = (int) (25.0f * density);
        int minSize = textSize;
        // Binary search for the largest text size at which the name still fits.
        while (minSize <= maxSize) {
            int size = (minSize + maxSize) / 2;
            this.namePaint.setTextSize((float) size);
            if (this.namePaint.measureText(domainParts.name) > ((float) guessWidth)) {
                maxSize = size - 1;
            } else {
                minSize = size + 1;
                textSize = size;
            }
        }
        this.namePaint.setTextSize((float) textSize);
        // The layout may wrap at the full tile width, so the next check also compares the line
        // width against guessWidth.
        StaticLayout staticLayout = new StaticLayout(domainParts.name, this.namePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        // The full-name tile needs all four conditions: one line, a line within guessWidth, a tile
        // at least 35dp tall, and single-letter tiles not forced. Otherwise the single-letter path
        // below runs.
        if (staticLayout.getLineCount() == 1 && staticLayout.getLineWidth(0) <= ((float) guessWidth) && !(((float) height) < 35.0f * density) && !DensityUtils.forceSingleLetterTiles()) {
            this.layout = staticLayout;
            this.lineWidth = this.layout.getLineWidth(0);
            if (!TextUtils.isEmpty(this.domainParts.suffix)) {
                float suffixWidth = this.labelPaint.measureText(domainParts.suffix);
                this.suffixOffset = computeSuffixOffset(domainParts.name, this.namePaint, suffixWidth);
                this.labelPaint.getTextBounds(domainParts.suffix, 0, domainParts.suffix.length(), this.suffixBounds);
            }
            if (!TextUtils.isEmpty(this.domainParts.subdomain)) {
                this.prefixOffset = computePrefixOffset(domainParts.name, this.namePaint, this.labelPaint.measureText(domainParts.subdomain));
            }
            return;
        }
        // The name does not fit on one line, so only its first letter is drawn.
        String text = domainParts.name.length() > 0 ? domainParts.name.substring(0, 1).toUpperCase(Locale.getDefault()) : "";
        this.namePaint.setTypeface(Typeface.DEFAULT);
        // The letter is sized to 60% of the tile height in the default typeface.
        this.namePaint.setTextSize(0.6f * ((float) height));
        this.layout = new StaticLayout(text, this.namePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        this.lineWidth = this.layout.getLineWidth(0);
    }

    /**
     * Returns an offset that drawTile adds to the right end of the name line and below the layout
     * bottom. With no descender letters the suffix is right-aligned and raised by the font
     * descent. Otherwise the loop walks descender positions from last to first, looking for a
     * descender-free stretch at least suffixWidth wide to tuck the label under. As a last resort
     * the label sits left of the first descender, or right-aligned without the lift.
     */
    private static PointF computeSuffixOffset(String domainName, TextPaint textPaint, float suffixWidth) {
        float descent = textPaint.getFontMetrics().descent;
        ArrayList findCharIndices = findCharIndices(domainName, "pgjyq");
        if (findCharIndices == null) {
            return new PointF(-suffixWidth, -descent);
        }
        int length = domainName.length();
        for (int size = findCharIndices.size() - 1; size >= 0; size--) {
            Integer num = (Integer) findCharIndices.get(size);
            if (num.intValue() + 1 != length) {
                float measureText;
                // After a 'p' the label shifts left by one 'i' width more.
                if (domainName.charAt(num.intValue()) == 'p') {
                    measureText = textPaint.measureText("i");
                } else {
                    measureText = 0.0f;
                }
                if (coversWidth(suffixWidth, textPaint, domainName, num.intValue() + 1, Math.min(length + 1, domainName.length()))) {
                    return new PointF((-textPaint.measureText(domainName, num.intValue() + 1, domainName.length())) - measureText, -descent);
                }
                // The next stretch to test ends at this descender.
                length = num.intValue();
            }
        }
        Integer num2 = (Integer) findCharIndices.get(0);
        // This fallback tests only the stretch before the first descender. When it is wide enough,
        // the label ends where that descender begins.
        if (num2.intValue() != 0 && coversWidth(suffixWidth, textPaint, domainName, 0, num2.intValue())) {
            return new PointF((-textPaint.measureText(domainName, num2.intValue(), domainName.length())) - suffixWidth, -descent);
        }
        return new PointF(-suffixWidth, 0.0f);
    }

    /**
     * Returns true when the width of characters start to end-1 is at least baseWidth.
     */
    private static boolean coversWidth(float baseWidth, TextPaint textPaint, String domainName, int start, int end) {
        return textPaint.measureText(domainName, start, end) >= baseWidth;
    }

    /**
     * Returns an offset for the subdomain label above the left part of the name. Its y is the
     * ascent minus the height of "x", so when drawTile adds it to the layout top, the label's
     * baseline meets the top of the lowercase letters. The loop looks left to right for a stretch
     * free of ascender letters and digits that is at least prefixWidth wide. The label is placed
     * so it ends where the next ascender begins, never left of 0. With no ascenders at all, x is
     * 0.
     */
    private static PointF computePrefixOffset(String domainName, TextPaint textPaint, float prefixWidth) {
        float f;
        Rect bounds = new Rect();
        textPaint.getTextBounds("x", 0, 1, bounds);
        float f2 = (-textPaint.getFontMetrics().ascent) - ((float) bounds.height());
        ArrayList findCharIndices = findCharIndices(domainName, "dbhkfijlt0-9");
        if (findCharIndices == null) {
            return new PointF(0.0f, f2);
        }
        // The name length serves as a sentinel, so the stretch after the last ascender is also
        // tested.
        findCharIndices.add(Integer.valueOf(domainName.length()));
        int i = -1;
        for (int i2 = 0; i2 < findCharIndices.size(); i2++) {
            Integer num = (Integer) findCharIndices.get(i2);
            // Adjacent ascenders leave an empty stretch, which is skipped.
            if (num.intValue() - 1 != i) {
                if (num.intValue() >= domainName.length() || domainName.charAt(num.intValue()) != 'd') {
                    f = 0.0f;
                } else {
                    // Before a 'd' the label may extend one 'i' width further right.
                    f = textPaint.measureText("i");
                }
                if (coversWidth(prefixWidth, textPaint, domainName, i + 1, num.intValue())) {
                    return new PointF(Math.max(0.0f, (textPaint.measureText(domainName, 0, num.intValue()) - prefixWidth) + f), f2);
                }
            }
            i = num.intValue();
        }
        // When no stretch fits, y comes from the full name's bounds, so the label sits above the
        // tallest glyph at x 0.
        textPaint.getTextBounds(domainName, 0, domainName.length(), bounds);
        return new PointF(0.0f, (-textPaint.getFontMetrics().ascent) - ((float) bounds.height()));
    }

    /**
     * Returns the positions of targetChars in domainName in ascending order, or null when none
     * match, never an empty list. targetChars becomes a regex character class, so "0-9" matches
     * any digit.
     */
    private static ArrayList<Integer> findCharIndices(String domainName, String targetChars) {
        ArrayList<Integer> arrayList = null;
        Matcher matcher = Pattern.compile(String.format("[%s]", new Object[]{targetChars})).matcher(domainName);
        if (matcher.find()) {
            ArrayList<Integer> arrayList2 = new ArrayList();
            arrayList = arrayList2;
            do {
                arrayList.add(Integer.valueOf(matcher.start()));
            } while (matcher.find());
        }
        return arrayList;
    }

    public final void draw(Canvas canvas) {
        if (this.bitmap == null) {
            canvas.save();
            // The clip keeps the tile's drawing inside width by height, and restore removes the
            // clip afterwards.
            canvas.clipRect(0, 0, this.width, this.height);
            drawTile(canvas);
            canvas.restore();
            return;
        }
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    }

    public final void drawTile(Canvas canvas) {
        BACKGROUND_PAINT.setColor(this.color);
        if (this.cornerRadius > 0.0f) {
            this.tileRect.set(0.0f, 0.0f, (float) this.width, (float) this.height);
            canvas.drawRoundRect(this.tileRect, this.cornerRadius, this.cornerRadius, BACKGROUND_PAINT);
        } else {
            canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) this.height, BACKGROUND_PAINT);
        }
        canvas.save();
        // The integer division centres the layout vertically; subscriptPosition is the bottom of
        // the layout.
        float margin = (float) ((this.height - this.layout.getHeight()) / 2);
        float subscriptPosition = ((float) this.height) - margin;
        // center is the left x of the horizontally centred line, so width - center is its right
        // end.
        float center = (this.width - this.lineWidth) / 2.0f;
        canvas.translate(0.0f, margin);
        this.layout.draw(canvas);
        canvas.restore();
        if (this.suffixOffset != null) {
            // The suffix baseline sits one label text height below the layout bottom and is
            // shifted by the computed offset.
            canvas.drawText(this.domainParts.suffix, (((float) this.width) - center) + this.suffixOffset.x, (subscriptPosition + ((float) this.suffixBounds.height())) + this.suffixOffset.y, this.labelPaint);
        }
        if (this.prefixOffset != null) {
            canvas.drawText(this.domainParts.subdomain, this.prefixOffset.x + center, margin + this.prefixOffset.y, this.labelPaint);
        }
    }
}
