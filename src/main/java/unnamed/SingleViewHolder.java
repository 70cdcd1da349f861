/*
 * Plain RecyclerHolder around a given view, as SingleViewAdapter creates.
 */
package unnamed;

import android.view.View;

public final class SingleViewHolder extends RecyclerHolder {
    public SingleViewHolder(View itemView) {
        super(itemView);
    }
}
