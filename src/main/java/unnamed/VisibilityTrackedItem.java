/*
 * List item that calls onShown once more than 33 percent of it is visible and onHidden only when
 * it drops to 0, so values in between change nothing; passing false skips tracking.
 */
package unnamed;

public abstract class VisibilityTrackedItem extends ListItem2 {
    protected boolean shown;

    public VisibilityTrackedItem() {
        this(true);
    }

    public VisibilityTrackedItem(boolean z) {
        if (z) {
            this.visibilityTracker.addPercentListener(new OnVisibilityPercentListener() {
                @Override
                public final void onPercentChanged(ListItem2 listItem, int i) {
                    // Example: 50 shows, then 20 keeps it shown, then 0 hides it.
                    if (i > 33) {
                        if (!VisibilityTrackedItem.this.shown) {
                            VisibilityTrackedItem.this.onShown();
                            VisibilityTrackedItem.this.shown = true;
                        }
                    } else if (i <= 0 && VisibilityTrackedItem.this.shown) {
                        VisibilityTrackedItem.this.onHidden();
                        VisibilityTrackedItem.this.shown = false;
                    }
                }
            });
            // An item already over the threshold at construction is marked shown here.
            if (this.visibilityTracker.getVisiblePercent() > 33) {
                this.shown = true;
                onShown();
            }
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
