/*
 * Holder for a nested horizontal card list. Binding installs the item's adapter. Leaving the outer
 * RecyclerView saves the layout manager's scroll state into the item, and joining it restores that
 * state on a later frame. Recycling drops the adapter and the item, so no strip stays tied to a
 * reused view.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.opera.android.custom_views.FadingRecyclerView;

final class HorizontalCardsViewHolder extends ImpressionViewHolder {
    final FadingRecyclerView cardsRecyclerView;
    HorizontalCardsItem model;

    HorizontalCardsViewHolder(View itemView) {
        super(itemView);
        cardsRecyclerView = itemView.findViewById(R.id.cards);
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(cardsRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Ignores padding requests, so the strip keeps its own layout.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public void setRecyclerView(RecyclerView view) {
        // Posted so the restore runs after pending work on the view. The model is checked inside
        // the runnable because the holder may be recycled before it runs.
        cardsRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (model != null) {
                    cardsRecyclerView.getLayoutManager().onRestoreInstanceState(model.scrollState);
                }
            }
        });
        super.setRecyclerView(view);
    }

    @Override
    public void onBind(ListItem2 item) {
        super.onBind(item);
        model = (HorizontalCardsItem) item;
        // Rebinding the same item keeps the adapter and its views. A different adapter is swapped
        // in, and the old views are removed because the second argument is false.
        if (cardsRecyclerView.getAdapter() != model.adapter) {
            if (cardsRecyclerView.getAdapter() != null) {
                cardsRecyclerView.swapAdapter(model.adapter, false);
            } else {
                cardsRecyclerView.setAdapter(model.adapter);
            }
        }
        // The listener is replaced on every bind, and a click is ignored when no item is bound.
        itemView.findViewById(R.id.refresh_controls).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model != null) {
                            HorizontalCardsItem item = model;
                            NewsFeedComponent.requestRefresh();
                        }
                    }
                });
    }

    @Override
    public void unsetRecyclerView(RecyclerView view) {
        if (model != null) {
            // Saved before the base detach, so the strip's position survives recycling of the
            // holder.
            model.scrollState = cardsRecyclerView.getLayoutManager().onSaveInstanceState();
        }
        super.unsetRecyclerView(view);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        cardsRecyclerView.setAdapter(null);
        model = null;
    }
}
