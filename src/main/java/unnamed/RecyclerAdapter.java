package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter of RecyclerHolders. The holder callbacks are declared here again, so that
 * adapters extending the raw type override them with RecyclerHolder parameters.
 */
public abstract class RecyclerAdapter<VH extends RecyclerHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public void onViewRecycled(VH holder) {
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
    }
}
