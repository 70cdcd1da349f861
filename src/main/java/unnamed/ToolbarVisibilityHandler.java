/*
 * Event-bus subscriber: hides the toolbar container for the HIDDEN mode and shows it for any other
 * mode. It then toggles the global visibility flag whenever that flag reports not visible.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public final class ToolbarVisibilityHandler {

    final TopToolbarContainer toolbar;

    private ToolbarVisibilityHandler(TopToolbarContainer toolbar) {
        
        this.toolbar = toolbar;
    }

    /**
     * The byte argument is ignored.
     */
    public ToolbarVisibilityHandler(TopToolbarContainer toolbar, byte unused) {
        this(toolbar);
    }

    @Subscribe
    public final void onVisibilityChanged(IntStringPair event) {
        TopToolbarContainer.setToolbarShown(toolbar, (event.type != ToolbarModes.HIDDEN));

        // The bars' visibility flag is turned back on if it was off.
        if(!ToolbarVisibility.isVisible()) {
            ToolbarVisibility.toggle();
        }
    }


}
