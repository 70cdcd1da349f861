package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-page title of the paged lists: a title, a value and a hint line, one under the other,
 * styled together by ViewUtils2.setupStyledView.
 */
public class StyledTextView extends LinearLayout {
    final TextView titleView;
    final TextView valueView;
    final TextView hintView;
    boolean animated;
    boolean visible;
    int color;
    /** Alpha of the value and hint lines, 0 to 255. */
    int alpha = 0x80;

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = addLine(context);
        valueView = addLine(context);
        hintView = addLine(context);
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        addView(line);
        return line;
    }

    /** The style (night mode) shows as the activated state of the lines. */
    public void setStyleEnabled(boolean enabled) {
        setActivated(enabled);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void applyTextSize(float pixels) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    /** Space around the lines. */
    public void applyPixelSize(int pixels) {
        setPadding(pixels, pixels, pixels, pixels);
    }
}
