/*
 * Binds a SingleItemModel's value into a SingleItemView and requests layout so the view
 * re-measures for the new value. It always reports itself as fully visible. It keeps left and
 * right padding but forces top and bottom padding to zero.
 */
package unnamed;

import android.view.View;

public final class SingleItemViewHolder extends ImpressionViewHolder {
    SingleItemViewHolder(View cell) {
        super(cell);
    }

    @Override
    public final boolean isFullyVisible() {
        return true;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, 0, right, 0);
    }

    @Override
    public final void onBind(ListItem2 item) {
        SingleItemModel data = (SingleItemModel)item;
        SingleItemView view = (SingleItemView)itemView;
        view.value = data.value;
        view.requestLayout();
    }
}
