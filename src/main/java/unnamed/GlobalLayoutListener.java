package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A global layout listener that registers with one view's tree observer and can take itself off
 * again (SuggestionPopup attaches, SuggestionController detaches).
 */
abstract class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View view;

    final void attachTo(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    final void detach() {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view = null;
        }
    }
}
