/*
 * Turns popup menu callbacks into event-bus posts: a header click posts ItemType.zero, and a
 * positive item value posts a ScrollRequest whose direction comes from the enabled flag.
 */
package unnamed;

public final class ActionBarListener implements MenuListener {
    final boolean enabled;

    public ActionBarListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onHeaderClicked() {
        EventBus.post(ItemType.zero);
    }

    @Override
    public final void onItemSelected(int value) {
        // Zero or negative values post nothing; value 3 with enabled true posts
        // ScrollRequest(FORWARD, 3).
        if (value > 0) {
            int direction = this.enabled ? ScrollDirection.FORWARD : ScrollDirection.BACKWARD;
            EventBus.post(new ScrollRequest(direction, value));
        }
    }
}
