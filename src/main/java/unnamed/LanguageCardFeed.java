/*
 * List item for the language card that forwards its shown and hidden transitions to an optional
 * LanguageCardCallback.
 */
package unnamed;

public final class LanguageCardFeed extends ListItemBase {
    LanguageCardCallback listener;

    public LanguageCardFeed() {
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        if (listener != null)
            listener.onVisibilityChanged(false);
    }

    @Override
    public final void onShown() {
        super.onShown();
        if (listener != null)
            listener.onVisibilityChanged(true);
    }

    public final void setListener(LanguageCardCallback listener) {
        this.listener = listener;
        // A listener attached while the item is already visible is told so immediately, since it
        // missed the earlier onShown.
        if (this.listener != null && visible)
            listener.onVisibilityChanged(true);
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    /**
     * Assigned once when the class loads; LanguageCardViewFactory matches on it to build this
     * card's holder.
     */
    public static final int VIEW_TYPE = IoUtils.nextViewType();
}
