package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.View;

/**
 * Top container of the favorites screens; while an item is dragged it holds the floating dragView
 * above the lists. updateRunnable redraws it after the list under it has scrolled.
 */
public class DragContainer extends FrameLayout {
    public View dragView;
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (dragView != null) {
                dragView.invalidate();
            }
            invalidate();
        }
    };

    public DragContainer(Context context) {
        super(context);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
