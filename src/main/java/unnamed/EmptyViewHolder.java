/*
 * Holder that only wraps its inflated view and adds no binding, so the row shows its layout
 * unchanged.
 */
package unnamed;

import android.view.View;

public final class EmptyViewHolder extends BaseCardHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
