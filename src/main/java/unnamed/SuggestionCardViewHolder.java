/*
 * Connects the suggestion card's dismiss and accept buttons to the bound item's callback. A click
 * is ignored when no item is bound, after recycling, or after the card has cleared the callback on
 * destroy.
 */
package unnamed;

import android.view.View;

public final class SuggestionCardViewHolder extends ImpressionViewHolder {
    SuggestionCardItem item;

    public SuggestionCardViewHolder(View itemView) {
        super(itemView);
        View dismissButton = itemView.findViewById(R.id.suggestion_dismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View target) {
                if (item != null && item.callback != null) {
                    item.callback.onDismiss();
                }
            }
        });
        View acceptButton = itemView.findViewById(R.id.button_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null && item.callback != null) {
                    item.callback.onAccept();
                }
            }
        });
    }

    @Override
    public final void onBind(ListItem2 newItem) {
        super.onBind(newItem);
        // The cast holds because NewsSettingsViewHolderFactory creates this holder only for
        // SuggestionCardItem.VIEW_TYPE.
        item = (SuggestionCardItem) newItem;
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        item = null;
    }
}
