/*
 * Serves one section's adapter. With no source it returns its own EmptySection placeholder.
 * Otherwise it wraps the source in a CachingAdapter kept in the app-wide AdapterCache map under
 * that source, so repeated calls reuse one wrapper per adapter. onResult swaps in a new source and
 * asks the attached SwappableSection to refresh.
 */
package unnamed;

import java.util.WeakHashMap;

final class CachedItemHolder implements SectionSource, AdapterCallback {
    private SwappableSection listener;
    private final ImpressionAdapter placeholder = new EmptySection();
    private final FeedRepository owner;
    private ImpressionAdapter source;

    CachedItemHolder(FeedRepository owner, ImpressionAdapter source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final ImpressionAdapter getContent() {
        if (this.source == null) {
            return this.placeholder;
        }
        ImpressionAdapter current = this.source;
        AdapterCache cache = AppContext.getAdapterCache();
        // A non-null source that is not a CacheableAdapter is rejected with
        // IllegalArgumentException.
        if (!(current instanceof CacheableAdapter)) {
            throw new IllegalArgumentException();
        }
        CacheableAdapter cacheable = (CacheableAdapter) current;
        CachingAdapter cached = cache.wrappers.get(cacheable);
        if (cached == null) {
            cached = new CachingAdapter(cacheable);
            ((WeakHashMap) cache.wrappers).put(cacheable, cached);
        }
        return cached;
    }

    @Override
    public final void setView(SwappableSection listener) {
        this.listener = listener;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onResult(ImpressionAdapter adapter) {
        // Passing the same instance again is ignored, so the section is not refreshed twice for
        // one adapter.
        if (this.source != adapter) {
            this.source = adapter;
            if (this.listener != null) {
                this.listener.updateSection();
            }
        }
    }
}
