package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root of the hint window. It keeps the activity only to forward touches the hint does not
 * handle.
 */
final class TouchFrameLayout extends FrameLayout {
    private Activity activity;

    public TouchFrameLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    // Touches the overlay does not handle are passed on to the activity below
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event) || activity.dispatchTouchEvent(event);
    }
}
