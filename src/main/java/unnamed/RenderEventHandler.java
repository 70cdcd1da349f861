/*
 * Event bus subscriber for BrowserRenderController: advances the static session counter, forwards
 * fit-scale values, and pushes the visible size to PageController when the view becomes visible
 * while a fixed URL resolves to OBML.
 */
package unnamed;

final class RenderEventHandler {
    private final BrowserRenderController owner;

    RenderEventHandler(BrowserRenderController owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onFrame(ClearPrivateDataEvent event) {
        // Wraps from 255 back to 1, so the counter never reaches 0.
        if (++BrowserRenderController.sessionCounter > 0xff) {
            BrowserRenderController.sessionCounter = 1;
        }
    }

    @Subscribe
    public final void onNavigate(FitScaleEvent event) {
        PageController.computeFitScale(event.value);
    }

    @Subscribe
    public final void onVisibilityChanged(VisibilityEvent event) {
        if (event.visible && owner.browser.getBackendKindFor("http://facebook.com", null) == BackendKind.OBML) {
            PageController.onDisplaySizeChanged(owner.getVisibleWidth(), owner.getVisibleHeight());
        }
    }
}
