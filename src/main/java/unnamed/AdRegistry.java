package unnamed;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Every ad handed to the cache, and the provider each handed-out ad came from, all held weakly.
 * An ad is in at most one of entries and weakEntries.
 */
final class AdRegistry implements AdSelectionListener {
    private final Set<Advertisement> ads = Collections.newSetFromMap(new WeakHashMap<>());
    final Map<Advertisement, ProviderEntry> entries = new WeakHashMap<>();
    final Map<Advertisement, WeakReference<CompositeAdProvider>> weakEntries = new WeakHashMap<>();

    void register(Advertisement ad) {
        ads.add(ad);
    }

    @Override
    public void onSelected(Advertisement ad, ParallelAdProvider provider, int index) {
        weakEntries.remove(ad);
        entries.put(ad, new ProviderEntry(provider, index));
    }

    @Override
    public void onAdSelected(Advertisement ad, CompositeAdProvider provider) {
        entries.remove(ad);
        weakEntries.put(ad, new WeakReference<>(provider));
    }
}
