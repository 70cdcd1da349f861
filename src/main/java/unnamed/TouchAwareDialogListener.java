package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A listener class that is used to invoke the presenter when a {@code TouchAwareDialog}
 * view is touched.
 *
 */
final class TouchAwareDialogListener implements View.OnTouchListener {
    /**
     * The owning {@code TouchAwareDialog} instance.
     */
    final TouchAwareDialog owner;

    /**
     * The delegate listener to invoke.
     */
    final View.OnTouchListener delegate;

    /**
     * Creates an initialized instance of the {@code TouchAwareDialogListener} type.
     *
     * @param owner    The dialog whose presenter is told about touches.
     * @param delegate The listener to pass touches on to.
     */
    TouchAwareDialogListener(TouchAwareDialog owner, View.OnTouchListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View target, MotionEvent event) {
        // The presenter is told of every touch event before the delegate, whatever the delegate
        // returns.
        owner.presenter.onTouched();

        // The delegate's result decides whether the event counts as consumed.
        return delegate.onTouch(target, event);
    }
}
