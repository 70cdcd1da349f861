/*
 * Adapter that shows one prebuilt view as its only row, always with view type 0. Every holder it
 * creates wraps that same view instance, and binding does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SingleViewAdapter extends RecyclerAdapter {
    public final View view;

    public SingleViewAdapter(View view1) {
        view = view1;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
    }
}
