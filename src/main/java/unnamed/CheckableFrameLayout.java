/*
 * A frame layout that adds the checked state to its drawable state, so state-list drawables can
 * show it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;

/**
 * A frame layout that can be checked.
 */
public class CheckableFrameLayout extends LayoutDirectionFrameLayout implements Checkable {
    private static final int[] STATE_CHECKED = {R.attr.state_checked};
    private boolean checked;

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final void setChecked(boolean checked) {
        // Does nothing when the state is unchanged; refreshDrawableState makes
        // onCreateDrawableState run again.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            AppUtils.updateCheckedState(this, checked);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!this.checked) {
            return super.onCreateDrawableState(extraSpace);
        }
        // Asks for room for the extra state before merging it into the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + STATE_CHECKED.length);
        mergeDrawableStates(drawableState, STATE_CHECKED);
        return drawableState;
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
