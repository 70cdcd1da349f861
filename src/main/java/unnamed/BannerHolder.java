/*
 * Pairs a banner container with an int state tag that selects events and animations, plus a hide
 * hook that subclasses override.
 */
package unnamed;

import android.view.ViewGroup;

class BannerHolder {
    public final ViewGroup container;
    public int state;

    private BannerHolder(ViewGroup container) {
        this.container = container;
    }

    BannerHolder(ViewGroup container, byte b) {
        this(container);
    }

    /**
     * Called by BannerController.hide before the fade-out; empty here, while IconHolder overrides
     * it.
     */
    public void onHidden() {
    }
}
