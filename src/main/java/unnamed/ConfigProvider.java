package unnamed;

/**
 * A FeedAdapter's lifecycle (asLifecycle()): the wrapped source's host loads more items, and every
 * call reaches it and then the adapter's FeedAdManager. The adapter is set once it is built.
 */
final class ConfigProvider implements FeedSourceHost {
    FeedAdapter adapter;

    private FeedSourceHost sourceHost() {
        return adapter.source.asLifecycle();
    }

    @Override
    public void loadMore(ResultCallback<Boolean> callback) {
        FeedSourceHost host = sourceHost();
        if (host != null) {
            host.loadMore(callback);
        } else {
            adapter.adManager.loadMore(callback);
        }
    }

    @Override
    public void onStart() {
        FeedSourceHost host = sourceHost();
        if (host != null) host.onStart();
        adapter.adManager.onStart();
    }

    @Override
    public void onResume() {
        FeedSourceHost host = sourceHost();
        if (host != null) host.onResume();
        adapter.adManager.onResume();
    }

    @Override
    public void onPause() {
        FeedSourceHost host = sourceHost();
        if (host != null) host.onPause();
        adapter.adManager.onPause();
    }

    @Override
    public void onStop() {
        FeedSourceHost host = sourceHost();
        if (host != null) host.onStop();
        adapter.adManager.onStop();
    }

    @Override
    public void onDestroy() {
        FeedSourceHost host = sourceHost();
        if (host != null) host.onDestroy();
        adapter.adManager.onDestroy();
    }
}
