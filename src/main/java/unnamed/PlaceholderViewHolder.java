package unnamed;

import android.view.View;

final class PlaceholderViewHolder extends qx {
  PlaceholderViewHolder(View itemView) {
    super(itemView);
  }
}
