package unnamed;

import java.util.List;

/**
 * The older-items loader of a PagedDataSource: an older page that brings nothing means the stream
 * is exhausted.
 */
final class LoaderWrapper {
    private final StreamPageLoader loader;
    PagedDataSource owner;

    LoaderWrapper(StreamPageLoader loader) {
        this.loader = loader;
    }

    final void load(final ListCallback callback) {
        loader.load(new ListCallback() {
            @Override
            public void onLoaded(List items) {
                if (items.isEmpty() && owner != null && !owner.exhausted) {
                    owner.exhausted = true;
                    if (owner.listener != null) {
                        owner.listener.onChanged();
                    }
                }
                callback.onLoaded(items);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}
