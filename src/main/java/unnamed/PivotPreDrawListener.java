package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

final class PivotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference<View> viewRef;
    private final float pivotXFraction;
    private final float pivotYFraction;

    private PivotPreDrawListener(View view, float pivotXFraction, float pivotYFraction) {
        this.viewRef = new WeakReference<>(view);
        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;
    }

    /**
     * Sets the pivot point as fractions of the view size. If the view has no size yet,
     * {@link #setPivot(View, float, float)} is called from the pre-draw callback instead.
     */
    public static void applyPivot(View view, float pivotXFraction, float pivotYFraction) {
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            PivotPreDrawListener listener = new PivotPreDrawListener(view, pivotXFraction, pivotYFraction);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
        } else {
            setPivot(view, pivotXFraction, pivotYFraction);
        }
    }

    /**
     * The fraction is multiplied by the view size, so fractions 0 and 1 give 0 or the full
     * size, e.g. 1 and width 200 give pivot 200, and 0.5 gives pivot 100.
     */
    private static void setPivot(View view, float pivotXFraction, float pivotYFraction) {
        view.setPivotX(pivotXFraction * view.getWidth());
        view.setPivotY(pivotYFraction * view.getHeight());
    }

    @Override
    public final boolean onPreDraw() {
        View view = viewRef.get();

        if (view == null) return false;

        setPivot(view, pivotXFraction, pivotYFraction);

        view.getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning true lets this frame draw with the new pivot.
        return true;
    }
}
