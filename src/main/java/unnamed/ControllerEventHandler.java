/*
 * On each controller update it refreshes the presenter's state and, unless the adapter reports it
 * is finished, requests another load. That request's success flows to ControllerResultCallback.
 */
package unnamed;

final class ControllerEventHandler implements ControllerListener {

    final FeedPresenter controller;

    private ControllerEventHandler(FeedPresenter controller) {
        this.controller = controller;
    }

    ControllerEventHandler(FeedPresenter controller, byte unused) {
        this(controller);
    }

    @Override
    public final void onUpdate() {
        controller.updateState();

        if (!controller.adapter.finished) {
            controller.requestLoad(new ControllerResultCallback(this));
        }
    }

}
