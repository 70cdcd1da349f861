/*
 * Holds one category row: its title and, for top-news rows, a language view inflated from a stub
 * and given the controller's language popup state. Clicks forward the row's live adapter position
 * to the controller. A selection change re-derives the selected state by comparing that position
 * with the controller's selectedPosition.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.opera.android.startpage.layout.toolbar.NewsCategoryLangView;

public final class NewsCategoryViewHolder extends RecyclerViewHolder implements Selectable {
    final NewsCategoryController controller;
    TextView title;
    public NewsCategoryLangView langView;

    NewsCategoryViewHolder(final NewsCategoryController controller,
            View itemView, boolean hasLangView) {
        super(itemView);
        this.controller = controller;
        title = (TextView) itemView.findViewById(R.id.news_toggle);
        // The stub is inflated only for view type 1; other rows keep langView null, and every
        // caller checks for that.
        if (hasLangView) {
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.news_lang_view);
            langView = (NewsCategoryLangView) stub.inflate();
            langView.languageState = controller.languageSettings;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Taps on a row that has no current adapter position are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    NewsCategoryViewHolder.this.controller.onItemTapped(position);
                }
            }
        });

        // Puts this holder in the controller's viewHolders set as it is created.
        controller.viewHolders.add(this);
    }

    @Override
    public void onSelectionChanged() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        boolean selected = position == controller.selectedPosition;
        setSelectedState(selected);
        if (selected) {
            // Remove highlighting when selected.
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Only the selected row's language view is clickable, so the language menu can open only from
     * the selected top-news row.
     */
    final void setSelectedState(boolean selected) {
        title.setSelected(selected);
        if (langView != null) {
            langView.setClickable(selected);
            langView.setSelected(selected);
        }
    }
}
