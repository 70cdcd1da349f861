package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder type the app's RecyclerAdapters create and bind.
 */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * Position of the holder in the latest layout pass.
     */
    public final int getIndex() {
        return getLayoutPosition();
    }
}
