/*
 * Feeds the controller's category list into the horizontal RecyclerView and binds each row's
 * upper-cased title, selected state, language icon and highlight dot. The top-news entry in a
 * supported language gets view type 1, which makes the view holder inflate a language view. Every
 * other row gets type 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.layout.toolbar.NewsCategoryLangView;

public final class NewsCategoryAdapter extends RecyclerAdapter {
    final NewsCategoryController controller;

    NewsCategoryAdapter(NewsCategoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int adapterPosition) {
        final NewsCategoryViewHolder vh = (NewsCategoryViewHolder) holder;
        FeedItemKey item = controller.items.get(adapterPosition);

        vh.title.setText(item.getTitle().toUpperCase());

        // Compares the holder's own current adapter position, not the bound argument, with the
        // controller's selectedPosition.
        int position = vh.getAdapterPosition();
        boolean selected = position == vh.controller.selectedPosition;
        vh.setSelectedState(selected);

        if (vh.langView != null) {
            NewsCategoryLangView view = vh.langView;
            if (view.languageState != null) {
                final KeyValue kv = view.languageState.getCurrentLocale();
                Drawable drawable = BufferUtils.getDrawable(view.secondIcon.getContext(), kv.key);

                // The locale drawable replaces the default icon only when the popup is not due and
                // a drawable exists for the locale key; otherwise the default icon shows.
                if (view.languageState.shouldShowPopup() || drawable == null) {
                    view.secondIcon.setVisibility(View.GONE);
                    view.icon.setVisibility(View.VISIBLE);

                } else {
                    view.secondIcon.setVisibility(View.VISIBLE);
                    view.secondIcon.setImageDrawable(drawable);
                    view.icon.setVisibility(View.GONE);
                }
            }
        }

        // Reset to null on every bind, so a recycled row never keeps a stale dot; only unselected
        // rows the listener reports as highlighted get one.
        Drawable drawable = null;
        if (!selected && vh.controller.listener.isItemHighlighted(position)) {
            drawable = ResourceUtils.getDrawable(vh.title.getContext(), R.drawable.toolbar_news_dot);
        }
        vh.title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_toggle_item, parent, false);

        return new NewsCategoryViewHolder(controller, view, viewType == 1);
    }

    @Override
    public int getItemCount() {
        return controller.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means top news with a supported language, and onCreateViewHolder turns it into
        // hasLangView.
        return controller.isTopNews(position) ? 1 : 0;
    }
}
