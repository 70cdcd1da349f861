package unnamed;

import android.view.View;

/**
 * Visitor that sets one fixed clickable flag on each object it visits; every object must be a View
 * or the cast throws.
 */
final class ClickableSetter implements Visitor {
    private final boolean clickable;

    private ClickableSetter(boolean z) {
        clickable = z;
    }

    /* synthetic */ ClickableSetter(boolean b, byte ignored) {
        this(b);
    }

    @Override
    public final void accept(Object view) {
        ((View) view).setClickable(clickable);
    }
}
