/*
 * Adapter for the leagues screen that shows one switch row per League and reports zero rows while
 * items is unset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ToggleAdapter extends RecyclerAdapter {

    List<League> items;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses the same layout, so viewType is not consulted.
        View view = inflater.inflate(2130903224, parent, false);
        return new ToggleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        ((BaseCardHolder) holder).bind(items.get(position));
    }
}
