package unnamed;

import android.view.View;

final class FooterViewHolder extends qx {
  FooterViewHolder(View itemView) {
    super(itemView);
  }
}
