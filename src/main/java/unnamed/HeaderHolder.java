/*
 * Wraps the adapter's supplied header view as the type 1 row, with nothing to bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HeaderHolder extends RecyclerView.ViewHolder {

    HeaderHolder(View itemView) {
        super(itemView);
    }
}
