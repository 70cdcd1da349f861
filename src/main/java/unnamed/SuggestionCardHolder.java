/*
 * View holder for the suggestion card that routes its dismiss and settings buttons to the bound
 * item's callback. The item is kept only between bind and unbind, so taps while unbound, or with
 * no callback, do nothing.
 */
package unnamed;

import android.view.View;

public final class SuggestionCardHolder extends BaseViewHolder {
    SuggestionCardFeed item;

    @Override protected final void bindItem(ListItem listitem) {
        super.bindItem(listitem);
        // The cast relies on the factory creating this holder only for SuggestionCardFeed items.
        item = (SuggestionCardFeed)listitem;
    }

    protected final void onUnbind() {
        super.onUnbind();
        // Clearing the item makes both button handlers no-ops until the next bind.
        item = null;
    }

    public SuggestionCardHolder(View view) {
        super(view);
        view.findViewById(2131886915).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null && item.listener != null)
                    item.listener.onDismissClicked();
            }
        });
        view.findViewById(R.id.settings_suggestion_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null && item.listener != null)
                    item.listener.onSettingsClicked();
            }
        });
    }
}
