/*
 * Posts MultipleSourcesEvent once, the first time the hub's multi-page item set holds more than
 * one item; the notified flag makes later updates do nothing.
 */
package unnamed;

import java.util.Collections;

final class MultiPageTracker implements ItemSetListener {
    final PageStateHub owner;
    private boolean notified;

    MultiPageTracker(PageStateHub pageStateHub) {
        this.owner = pageStateHub;
    }

    @Override
    public final void update() {
        if (Collections.unmodifiableCollection(this.owner.multiPageHost.items).size() > 1 && !this.notified) {
            this.notified = true;
            EventBus.post(new MultipleSourcesEvent());
        }
    }
}
