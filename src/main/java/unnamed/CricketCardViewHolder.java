/*
 * Hosts a content-hub card view inside the row and keeps the row collapsed to zero height until
 * that view reports content. When the row becomes visible, it listens for show-state changes,
 * shows the card view and joins the item's visibleViews set so the controller can pause and resume
 * it. Hiding the row reverses these steps. Clicks post a CLICKED cricket event, and a dismiss
 * posts DISMISSED and then dismisses the bound item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

final class CricketCardViewHolder extends ImpressionViewHolder implements View.OnClickListener, CardVisibilityListener, ShowStateListener {
    private final ListenableFrameLayout cardView;
    private CricketCardItem card;
    /**
     * Starts true so that the constructor's setExpanded(false) counts as a change.
     */
    private boolean expanded = true;

    CricketCardViewHolder(View itemView) {
        super(itemView);
        this.cardView = ContentHub.get(itemView.getContext()).createView(itemView.getContext());
        this.cardView.setOnClickListener(this);
        ((ViewGroup) itemView).addView(this.cardView);
        setExpanded(false);
    }

    @Override
    public final void onResumed() {
        this.cardView.show();
    }

    @Override
    public final void onPaused() {
        this.cardView.hide();
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        this.card = (CricketCardItem) item;
        this.cardView.setText(this.card.cardId);
    }

    @Override
    public final void onClick(View v) {
        EventBus.post(new CardEvent(TimedCardType.Cricket, EventAction.CLICKED));
    }

    @Override
    public final void onRecycled() {
        this.card = null;
        super.onRecycled();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // Sets the row height from whether the card view already has content, because onShow may
        // have fired before this holder listened.
        setExpanded(this.cardView.ready);
        this.cardView.listeners.add(this);
        this.cardView.show();
        // After a recycle there is no card, so only the view state changes.
        if (this.card != null) {
            this.card.visibleViews.add(this);
        }
    }

    @Override
    public final void onHidden() {
        this.cardView.listeners.remove(this);
        this.cardView.hide();
        if (this.card != null) {
            this.card.visibleViews.remove(this);
            super.onHidden();
        }
    }

    // Collapses the row to zero height until the card view has content.
    private void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            // Layout params of other types are left alone, but the expanded flag still changes.
            if (this.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; 0 hides the row.
                params.height = expanded ? -2 : 0;
                this.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void onShow() {
        setExpanded(true);
    }

    @Override
    public final void onChanged() {
        setExpanded(false);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public final void onDismiss() {
        // A dismiss after the holder is recycled does nothing.
        if (this.card != null) {
            EventBus.post(new CardEvent(TimedCardType.Cricket, EventAction.DISMISSED));
            this.card.dismiss();
        }
    }
}
