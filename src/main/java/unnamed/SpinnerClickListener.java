package unnamed;

import android.view.View;

/**
 * Click listener for a spinner row: it runs the pre-action first and then asks the item's handler
 * to refresh, passing the callback that will report completion.
 */
final class SpinnerClickListener implements View.OnClickListener {

    final SpinnerItem owner;
    final ResultCallback callback;
    final Runnable preAction;

    SpinnerClickListener(SpinnerItem owner, Runnable preAction, ResultCallback callback) {
        this.owner = owner;
        this.preAction = preAction;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // The spinner starts before the request, so it is already visible even if the refresh
        // reports back immediately.
        preAction.run();
        owner.handler.refresh(callback);
    }

}
