package unnamed;

import android.view.View;

/**
 * The view holder type of the adapters declared as RecyclerAdapter<RecyclerViewHolder>.
 */
public abstract class RecyclerViewHolder extends RecyclerHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
