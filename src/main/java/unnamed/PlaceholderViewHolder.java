/*
 * Holder that wraps the view shown at list position 0.
 */
package unnamed;

import android.view.View;

final class PlaceholderViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
  PlaceholderViewHolder(View itemView) {
    super(itemView);
  }
}
