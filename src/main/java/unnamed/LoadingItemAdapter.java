/*
 * Adapter with exactly one row that inflates a fixed layout and binds nothing. The view type it
 * returns is the same number that onCreateViewHolder inflates, so the type and the layout always
 * match.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LoadingItemAdapter extends RecyclerAdapter<RecyclerHolder> {

    private LoadingItemAdapter() {
    }

    public LoadingItemAdapter(byte unused) {
        this();
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int unused) {
        return 2130903188;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903188, parent, false);
        // An empty anonymous subclass is enough because the row holds no data.
        return new RecyclerHolder(view) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder viewHolder, int position) {
    }
}
