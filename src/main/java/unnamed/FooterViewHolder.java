/*
 * Holder for the pending-removal footer row with its dismiss button.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FooterViewHolder extends RecyclerView.ViewHolder {
  FooterViewHolder(View itemView) {
    super(itemView);
  }
}
