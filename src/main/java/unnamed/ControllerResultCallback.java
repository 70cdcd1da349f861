/*
 * Unboxes the load result as a boolean. A true result makes FeedPresenter refresh its controller
 * if needed. A null result would throw NullPointerException on unboxing.
 */
package unnamed;

final class ControllerResultCallback implements ResultCallback {

    final ControllerEventHandler owner;

    ControllerResultCallback(ControllerEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        if ((boolean) result) {
            FeedPresenter.refreshIfNeeded(owner.controller);
        }
    }

}
