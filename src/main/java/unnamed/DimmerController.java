/*
 * Keeps the start page's dimmer on while any overlay or sheet is open by counting show and hide
 * events from the main bus. The first show dims with that event's listener. The dim is lifted and
 * the listener dropped only when the count falls back to zero, so nested overlays share one dim;
 * for example, sheet shown, overlay shown, sheet hidden leaves the count at 1 and the page still
 * dimmed.
 */
package unnamed;

import com.opera.android.Dimmer;

final class DimmerController {
    private DimmerListener dimmerCallback;
    final StartPageView owner;
    private int holdCount;

    DimmerController(StartPageView startPageView) {
        this.owner = startPageView;
        this.holdCount = 0;
    }

    private void hide() {
        this.holdCount--;
        if (this.holdCount <= 0) {
            this.owner.dimmer.undim(this.dimmerCallback);
            this.dimmerCallback = null;
        }
    }

    private void show(DimmerListener dimmerListener) {
        this.holdCount++;
        if (this.holdCount <= 1) {
            this.dimmerCallback = dimmerListener;
            this.owner.dimmer.dim(this.dimmerCallback, 0, 0);
        }
    }

    @HandlesEvent
    public final void onOverlayHidden(OverlayHiddenEvent event) {
        hide();
    }

    @HandlesEvent
    public final void onOverlayShown(OverlayShownEvent event) {
        show(new DimmerListener() {
            @Override
            public final void apply(Dimmer dimmer) {
            }
        });
    }

    @HandlesEvent
    public final void onSheetHidden(SheetHiddenEvent event) {
        hide();
    }

    @HandlesEvent
    public final void onSheetShown(SheetShownEvent event) {
        // The dimmer calls apply on this listener, which posts SheetStateEvent(true), while the
        // overlay's listener does nothing; only the first show's listener is kept.
        show(new DimmerListener() {
            @Override
            public final void apply(Dimmer dimmer) {
                EventBus.post(new SheetStateEvent(true));
            }
        });
    }
}
