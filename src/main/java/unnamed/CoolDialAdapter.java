/*
 * RecyclerView adapter that shows the Site items of one SearchCategory. The constructor subscribes
 * a RefreshSubscriber on the main bus channel, so each RefreshEvent reloads. Attaching stores the
 * RecyclerView and loads. Results arrive in ThumbnailsCallback, which sets items, notifies, and
 * shows or hides the parent view. Detaching drops both the items and the view reference.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class CoolDialAdapter extends RecyclerAdapter {
    RecyclerView recyclerView;
    List<Site> items;
    /**
     * Static, so every CoolDialViewHolder from any adapter shares the sizes that the first holder
     * computes.
     */
    static LayoutMetrics metrics;
    private final SearchCategory source;

    CoolDialAdapter(SearchCategory source) {
        this.source = source;
        EventBus.registerForChannel(new RefreshSubscriber(this, (byte) 0), BusChannel.Main);
    }

    @Override
    public int getItemCount() {
        // items is null before the first result and after a detach, which yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.cool_dial_item, parent, false);
        return new CoolDialViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that ThumbnailsCallback can reach the parent view to toggle its visibility.
        this.recyclerView = recyclerView;
        loadItems();
    }

    @Override
    public void onViewRecycled(RecyclerHolder raw_h) {
        CoolDialViewHolder h = (CoolDialViewHolder) raw_h;
        AppContext.getThumbnailLoader();
        SnowCache.loadIcon(h.thumbnail);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder raw_h, int position) {
        CoolDialViewHolder h = (CoolDialViewHolder) raw_h;
        if (items != null) {
            Site item = items.get(position);
            // Compares by identity, so a new list holding equal but new Site objects still
            // rebinds.
            if (h.item == item) {
                return;
            }
            h.item = item;

            // Remote icons are loaded through ThumbnailLoader by icon URL; otherwise the site's
            // own URL goes to the thumbnail view.
            if (item.icon.isRemote) {
                ThumbnailLoader loader = AppContext.getThumbnailLoader();
                loader.loadImage(item.icon.url, h.thumbnail, false);
            } else {
                h.thumbnail.setUrl(item.url);
            }

            h.title.setText(item.name);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // With items null, getItemCount returns 0 until the next attach reloads.
        items = null;
        this.recyclerView = null;
    }

    final void loadItems() {
        ThumbnailLoader loader = AppContext.getThumbnailLoader();
        SearchCategory source = this.source;
        ThumbnailsCallback callback = new ThumbnailsCallback(this);
        // For any source other than WEB, sets should_refresh to true if it is not already set; WEB
        // leaves the flag unchanged.
        if (!source.equals(SearchCategory.WEB) && !loader.prefs.getBoolean(
                "should_refresh", false)) {
            loader.prefs.edit().putBoolean("should_refresh", true).apply();
        }
        // Requires a loader registered for this source in categoryLoaders; passes a count of 10,
        // and the result goes to ThumbnailsCallback.
        loader.categoryLoaders.get(source).loadItems(10, callback);
    }
}
