package unnamed;

import android.view.View;

/**
 * An ad that the SDK draws in its own view (a banner or a native ad view), which the feed card
 * puts on screen: show and hide follow the card's visibility.
 */
public abstract class ViewBackedAd extends AdEvent {
    /** The number the loader gave this ad. */
    public final int serial;
    public final AdFlags flags;

    protected ViewBackedAd(AdNetwork sdk, AdFormat format, String placementId, int serial, AdFlags flags) {
        super(sdk, format, placementId);
        this.serial = serial;
        this.flags = flags;
    }

    public abstract View getView();

    /** The card left the screen. */
    public abstract void hide();

    /** Frees the SDK's view: subclasses free what their SDK holds and call super; the base holds none. */
    public void destroy() {
    }

    @Override
    public final void release() {
        destroy();
    }
}
