package unnamed;

import android.view.View;

/**
 * Holder tied to one view. bind runs every time the view is shown for a position.
 */
abstract class ItemHolder2 {

    final View itemView;

    ItemHolder2(View itemView) {
        this.itemView = itemView;
    }

    abstract void bind(Object item);
}
