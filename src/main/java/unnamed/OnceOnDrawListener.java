/*
 * Runs a Runnable once, just before the view's next draw, and then unregisters itself. If the view
 * leaves its window first, the listener is removed without running the action. The cached
 * ViewTreeObserver is refreshed on reattach, because a view can get a new observer when it is
 * attached again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceOnDrawListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    private final Runnable action;
    private final View view;
    private ViewTreeObserver observer;

    private OnceOnDrawListener(View view, Runnable runnable) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    /**
     * Registers both listeners; the returned object is the only handle for them.
     */
    public static OnceOnDrawListener attach(View view, Runnable runnable) {
        OnceOnDrawListener onceOnDrawListener = new OnceOnDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(onceOnDrawListener);
        view.addOnAttachStateChangeListener(onceOnDrawListener);
        return onceOnDrawListener;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering before the action runs means a redraw started by the action cannot run it
        // a second time.
        detach();
        this.action.run();
        // Returning true lets the current frame go ahead.
        return true;
    }

    private void detach() {
        // A dead ViewTreeObserver throws when it is used, so removal falls back to the view's
        // current observer.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        detach();
    }
}
