package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View state checks and small view helpers; the layout and margin helpers are Views'.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** True once the view has been through a layout since it was last attached. */
    public static boolean isLaidOut(View view) {
        return view != null && view.isLaidOut();
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void runOnLayout(View view, LayoutCallback callback) {
        Views.runOnLayout(view, callback);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        Views.setMargins(view, left, top, right, bottom);
    }

    /** Passes each direct child of the group that is of the type (or a subclass) to the consumer. */
    @SuppressWarnings("unchecked")
    public static <V extends View> void forEachChildOfType(ViewGroup group, Class<V> type, Consumer<V> consumer) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                consumer.accept((V) child);
            }
        }
    }

    /** Stops what animates the view now, so that a new animation starts from where it is. */
    public static void prepare(View view) {
        view.animate().cancel();
        view.clearAnimation();
    }
}
