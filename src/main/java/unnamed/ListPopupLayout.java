/*
 * A popup whose content holds a LinearLayout with id list_container. Each item's clicks go through
 * an optional filter, which decides whether the popup is dismissed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * List popup.
 */
public final class ListPopupLayout extends AnchoredPopupLayout implements View.OnClickListener {
    protected OnItemClickFilter itemClickListener;
    protected LinearLayout listContainer;

    public ListPopupLayout(Context context) {
        super(context);
    }

    public final LinearLayout getListContainer() {
        return this.listContainer;
    }

    public final void setItemClickListener(OnItemClickFilter listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final void onContentInflated() {
        this.listContainer = (LinearLayout) findViewById(R.id.list_container);
    }

    public final void addItem(View item) {
        item.setOnClickListener(this);
        // setContentLayout must run first, because listContainer is only set in onContentInflated.
        this.listContainer.addView(item);
    }

    @Override
    public final void onClick(View view) {
        // With no filter set, every item click dismisses the popup.
        if (this.itemClickListener != null ? this.itemClickListener.onItemClicked(view) : true) {
            dismissPopup();
        }
    }
}
