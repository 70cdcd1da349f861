package unnamed;

import java.lang.ref.WeakReference;

/** The ParallelAdProvider an ad came from, held weakly, and the index of its provider there. */
final class ProviderEntry {
    final WeakReference<ParallelAdProvider> provider;
    final int limit;

    ProviderEntry(ParallelAdProvider provider, int limit) {
        this.provider = new WeakReference<>(provider);
        this.limit = limit;
    }
}
