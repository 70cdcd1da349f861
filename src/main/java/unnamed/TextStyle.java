/*
 * Immutable text appearance: size in pixels, state-dependent colors, typeface and extra line
 * spacing. Static fields hold shared styles. fromContext builds a style from resources on its
 * first call and returns that same instance afterwards, ignoring later contexts. applyColor sets a
 * paint's color for a drawable state, falling back to black when the list has no match.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

@SuppressWarnings("WeakerAccess")
public final class TextStyle {

    public static TextStyle defaultStyle;
    public static TextStyle alternateStyle;
    private static TextStyle cachedStyle;

    /**
     * TextMeasurer's static setup uses this for EMPTY when it is set and creates it otherwise.
     */
    static TextStyle fallbackStyle;

    public final int textSize;
    public final ColorStateList colors;
    public final Typeface typeface;
    public final int extraSpacing;

    public TextStyle(int textSize, ColorStateList colors, Typeface typeface) {
        this(textSize, colors, typeface, 0);
    }

    public TextStyle(
            int textSize, ColorStateList colors, Typeface typeface, int extraSpacing) {
        this.textSize = textSize;
        this.colors = colors;
        this.typeface = typeface;
        this.extraSpacing = extraSpacing;
    }

    /**
     * Not synchronized; the first caller's context decides the cached style.
     */
    public static TextStyle fromContext(Context context) {
        if (cachedStyle == null) {
            int textSize =
                    context.getResources().getDimensionPixelSize(2131493187);
            ColorStateList colors =
                    ContextCompat.getColorStateList(context, 2131689769);
            Typeface typeface = Typeface.SANS_SERIF;
            cachedStyle = new TextStyle(textSize, colors, typeface);
        }

        return cachedStyle;
    }

    final void applyColor(TextPaint paint, int[] state) {
        paint.setColor(colors.getColorForState(state, Color.BLACK));
    }
}
