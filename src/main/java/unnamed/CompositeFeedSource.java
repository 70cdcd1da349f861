package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several feed sources shown as one list, in the order given (ArticleListController: ads, ad slots,
 * comments). Item changes of a source reach the observers shifted by the items of the sources
 * before it. The lifecycle (getLoader) reaches every source; loadMore and the state come from the
 * last source, and there is no loader without one.
 */
final class CompositeFeedSource implements FeedSource {
    private final List<FeedSource> sources = new ArrayList<>();
    private final Map<DataObserver, List<DataObserver>> forwarders = new HashMap<>();
    private FeedSource last;

    void setSources(List<FeedSource> list, FeedSource last) {
        sources.clear();
        sources.addAll(list);
        this.last = last;
    }

    /** The holders of every source's items, asked in source order. */
    ViewHolderFactory2 getViewHolderFactory() {
        ItemGroup group = new ItemGroup();
        for (FeedSource source : sources) {
            // A ListFeedSource keeps its item holders apart from its header.
            if (source instanceof ListFeedSource) {
                group.add(((ListFeedSource) source).getItemSource());
            }
            group.add(source.getHeaderModel());
        }
        return group;
    }

    FeedSourceHost getLoader() {
        if (last == null) {
            return null;
        }
        return new FeedSourceHost() {
            @Override
            public void loadMore(ResultCallback<Boolean> callback) {
                FeedSourceHost host = last.asLifecycle();
                if (host != null) host.loadMore(callback);
            }

            @Override
            public void onStart() {
                for (FeedSourceHost host : hosts()) host.onStart();
            }

            @Override
            public void onResume() {
                for (FeedSourceHost host : hosts()) host.onResume();
            }

            @Override
            public void onPause() {
                for (FeedSourceHost host : hosts()) host.onPause();
            }

            @Override
            public void onStop() {
                for (FeedSourceHost host : hosts()) host.onStop();
            }

            @Override
            public void onDestroy() {
                for (FeedSourceHost host : hosts()) host.onDestroy();
            }
        };
    }

    private List<FeedSourceHost> hosts() {
        List<FeedSourceHost> hosts = new ArrayList<>(sources.size());
        for (FeedSource source : sources) {
            FeedSourceHost host = source.asLifecycle();
            if (host != null) hosts.add(host);
        }
        return hosts;
    }

    /** The number of items of the sources before the given one. */
    private int offsetOf(FeedSource source) {
        int offset = 0;
        for (FeedSource s : sources) {
            if (s == source) break;
            offset += s.getCount();
        }
        return offset;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (FeedSource source : sources) count += source.getCount();
        return count;
    }

    @Override
    public List<ListItem> getItems() {
        List<ListItem> items = new ArrayList<>();
        for (FeedSource source : sources) items.addAll(source.getItems());
        return items;
    }

    @Override
    public void addObserver(final DataObserver observer) {
        if (forwarders.containsKey(observer)) return;
        List<DataObserver> list = new ArrayList<>(sources.size());
        for (final FeedSource source : sources) {
            DataObserver forwarder = new DataObserver() {
                @Override
                public void onItemsInserted(int position, List<ListItem> items) {
                    observer.onItemsInserted(offsetOf(source) + position, items);
                }

                @Override
                public void onItemsRemoved(int position, int count) {
                    observer.onItemsRemoved(offsetOf(source) + position, count);
                }

                @Override
                public void onItemsChanged(int position, List<ListItem> items) {
                    observer.onItemsChanged(offsetOf(source) + position, items);
                }
            };
            source.addObserver(forwarder);
            list.add(forwarder);
        }
        forwarders.put(observer, list);
    }

    @Override
    public void removeObserver(DataObserver observer) {
        List<DataObserver> list = forwarders.remove(observer);
        if (list == null) return;
        for (int i = 0; i < list.size() && i < sources.size(); i++) {
            sources.get(i).removeObserver(list.get(i));
        }
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        for (FeedSource source : sources) source.attachTo(recyclerView);
    }

    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return getViewHolderFactory();
    }

    @Override
    public ViewHolderFactory2 getFooterModel() {
        return last != null ? last.getFooterModel() : null;
    }

    @Override
    public void addStateListener(ActionCallback listener) {
        if (last != null) last.addStateListener(listener);
    }

    @Override
    public void removeStateListener(ActionCallback listener) {
        if (last != null) last.removeStateListener(listener);
    }

    @Override
    public int getState() {
        return last != null ? last.getState() : FeedMode.LOADED;
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return getLoader();
    }
}
