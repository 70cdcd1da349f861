/*
 * Base for HubGridAdapter's cell holders; bind fills the cell for one item.
 */
package unnamed;

import android.view.View;

abstract class HubViewHolder {

    final View itemView;

    HubViewHolder(View itemView) {
        this.itemView = itemView;
    }

    abstract void bind(Object item);
}
