/*
 * Swaps a replaced ad item for its successor at the same list position and reports that one
 * position as changed. The old ad must be in adapter.items, since indexOf otherwise gives -1 and
 * set then throws.
 */
package unnamed;

import java.util.Collections;

final class AdReplacer implements AdReplaceListener {

    final FeedAdapter adapter;

    AdReplacer(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdReplaced(AbstractAdLoader oldAd, AbstractAdLoader newAd) {
        int index = adapter.items.indexOf(oldAd);
        adapter.items.set(index, newAd);
        adapter.notifier.notifyChanged(index, Collections.singletonList(newAd));
    }
}
