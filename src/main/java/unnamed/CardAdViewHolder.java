/*
 * Shows an AdCardItem's own view inside a card built in code, at full width and wrapped height.
 * Binding moves the item's view into the card and installs a click listener that expands or
 * collapses the item. Unbinding empties the card and drops the listener, so the view can be bound
 * elsewhere.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ExtraClickCardView;

public class CardAdViewHolder extends LifecycleAwareViewHolder {

    private static final String TAG = CardAdViewHolder.class.getSimpleName();

    private final ExtraClickCardView card;

    public CardAdViewHolder(Context context) {
        super(createCardView(context));

        card = (ExtraClickCardView) itemView;
    }

    private static ExtraClickCardView createCardView(Context context) {
        ExtraClickCardView card = new ExtraClickCardView(context);
        card.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    @Override
    public final void bindItem(ListItem item) {
        super.bindItem(item);

        // Only AdCardItem is expected here; any other item type throws ClassCastException.
        final AdCardItem cardItem = (AdCardItem) item;
        final View contentView = cardItem.view.getView();
        // A view can have only one parent, so it is detached from any earlier parent first.
        // addView would throw otherwise.
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);

        card.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        card.clickListener = new CardClickListener(this, cardItem);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        card.removeAllViews();
        card.clickListener = null;
    }
}
