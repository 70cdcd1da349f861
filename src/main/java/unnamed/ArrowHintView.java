package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A hint bubble with an arrow (its hint_arrow view) that the offset moves sideways, so that it
 * points at what the hint is about.
 */
public class ArrowHintView extends LinearLayout {
    public ArrowHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowOffset(int offset) {
        findViewById(R.id.hint_arrow).setTranslationX(offset);
    }
}
