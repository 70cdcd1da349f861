/*
 * Wraps a ViewBackedAd as a feed list item whose view state follows how much of the item is on
 * screen. The constructor registers a listener on the inherited visibilityTracker, so every
 * percentage change goes through updateVisibility. onAttached syncs once from the tracker's
 * current percentage, and onDetached forces 0. An expanded flag is kept for click handling, and
 * getViewType returns one id shared by all instances.
 */
package unnamed;

public final class AdCardItem extends AbstractAdLoader {

    public static final int VIEW_TYPE = nextRequestId();
    public final ViewBackedAd view;

    protected AdCardItem(
            ViewBackedAd view,
            AdPlacement placement,
            ItemEventTracker itemCallback,
            AdEvents adCallback) {
        super(view, placement, itemCallback, adCallback);
        this.view = view;
        visibilityTracker.addPercentageListener(new PercentageListener() {
            @Override
            public void onPercentageChanged(ListItem source, int percentage) {
                updateVisibility(percentage);
            }
        });
    }

    @Override
    public void onAttached() {
        super.onAttached();
        updateVisibility(visibilityTracker.getVisiblePercentage());
    }

    @Override
    public void onDetached() {
        super.onDetached();
        updateVisibility(0);
    }

    protected final void updateVisibility(final int percentage) {
        if (percentage > 0) {
            view.hide();
        } else {
            view.show();
        }
    }

    /** Whether a click opened the card's ad in its expanded form (CardClickListener). */
    private boolean expanded;

    public final boolean isExpanded() {
        return expanded;
    }

    public final void expand() {
        expanded = true;
    }

    public final void collapse() {
        expanded = false;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

}
