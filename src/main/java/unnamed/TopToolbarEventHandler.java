package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public final class TopToolbarEventHandler {

    final TopToolbarContainer container;

    private TopToolbarEventHandler(TopToolbarContainer topToolbarContainer) {
        this.container = topToolbarContainer;
    }

    public TopToolbarEventHandler(TopToolbarContainer topToolbarContainer, byte b) {
        this(topToolbarContainer);
    }

    @Subscribe
    public final void onToolbarModeChanged(IntStringPair subscriber) {
        // Any mode other than Hidden turns full mode on.
        TopToolbarContainer.setFullMode(this.container, subscriber.type != ToolbarMode.Hidden);
        if (!ToolbarVisibility.isVisible()) {
            ToolbarVisibility.toggle();
        }
    }
}
