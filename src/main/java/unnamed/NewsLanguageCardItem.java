/*
 * List item for the language card that passes its shown and hidden changes to a
 * LanguageChoiceListener; LanguageOptionClickListener reads the same listener to deliver choices.
 */
package unnamed;

public final class NewsLanguageCardItem extends VisibilityTrackedItem {
    LanguageChoiceListener listener;
    public static final int VIEW_TYPE = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    public final void setListener(LanguageChoiceListener listener) {
        this.listener = listener;
        // Replays the current visibility: a listener set after the item is already shown hears
        // true at once and does not miss an impression.
        if (this.listener != null && this.shown) {
            this.listener.onVisibilityChanged(true);
        }
    }

    @Override
    public final void onShown() {
        super.onShown();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }
}
