/*
 * On a toolbar mode event, puts the owner's container into full mode unless the mode is HIDDEN,
 * then makes the toolbar visible if it was hidden.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public final class TopToolbarEventHandler {

    final TabState owner;

    private TopToolbarEventHandler(TabState owner) {
        this.owner = owner;
    }

    public TopToolbarEventHandler(TabState owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onToolbarModeChanged(IntStringPair subscriber) {
        TopToolbarContainer.setFullMode(this.owner.container, subscriber.type != ToolbarModes.HIDDEN);
        // Visibility is false at this point, so toggle always ends in show(false).
        if (!ToolbarVisibility.isVisible()) {
            ToolbarVisibility.toggle();
        }
    }
}
