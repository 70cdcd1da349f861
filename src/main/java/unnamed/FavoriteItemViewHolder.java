/*
 * Holder for a single favorite cell: showing links the view to its data and sets the click
 * behaviour, and hiding clears the link.
 */
package unnamed;

import android.view.View;

public final class FavoriteItemViewHolder extends BaseViewHolder {
  public FavoriteItemViewHolder(View view) {
    super(view);
  }

  @Override public final void onShown() {
    super.onShown();
    final FavoriteItemData itemData = (FavoriteItemData) super.getItem();
    if (itemData != null) {
      // Stored on the data so other code can reach the cell's current view.
      itemData.itemView = itemView;
      ((CircleIconView) itemView).setItem(itemData.item);
      itemView.setHapticFeedbackEnabled(false);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View view) {
          // A tap reports a state change with false, the same as grid item clicks.
          itemData.item.notifyStateChange(false);
        }
      });
    }
  }

  @Override public final void onHidden() {
    super.onHidden();
    // Clears the back-reference so the data does not keep a recycled view.
    if ((FavoriteItemData) super.getItem() != null)
      ((FavoriteItemData) super.getItem()).itemView = null;
  }
}
