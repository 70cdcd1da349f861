/*
 * Empties RuleStore, and so its saved file, on each ClearPasswordsEvent.
 */
package unnamed;

final class ClearCacheListener {

    ClearCacheListener() {
    }

    @Subscribe
    public final void onCacheReset(final ClearPasswordsEvent ev) {
        RuleStore.clear();
    }
}
