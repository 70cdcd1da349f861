/*
 * EventBus subscriber that relays setting changes and entry removals to the edit fragment it was
 * built for.
 */
package unnamed;

final class FavoriteEditEventHandler {
    final FavoriteEditFragment2 fragment;

    private FavoriteEditEventHandler(FavoriteEditFragment2 fragment) {
        this.fragment = fragment;
    }

    FavoriteEditEventHandler(FavoriteEditFragment2 fragment, byte unused) {
        this(fragment);
    }

    @Subscribe
    public final void onSettingChanged(FlagHolder3 flagHolder) {
        // Set before finishEditing runs, so anything finishEditing triggers already sees the new
        // flag.
        this.fragment.animationEnabled = flagHolder.enabled;
        this.fragment.finishEditing();
    }

    @Subscribe
    public final void onEntryRemoved(EntryRemovedEvent entryRemovedEvent) {
        // Reference comparison; clearing entry first makes finishEditing skip writing the title
        // back.
        if (entryRemovedEvent.entry == this.fragment.entry) {
            this.fragment.entry = null;
            this.fragment.finishEditing();
        }
    }
}
