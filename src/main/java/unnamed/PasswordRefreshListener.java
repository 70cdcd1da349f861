/*
 * Event-bus subscriber that re-reads whether password saving is enabled on every
 * SettingChangedEvent, which keeps PasswordSaver's enabled flag current.
 */
package unnamed;

final class PasswordRefreshListener {
    final PasswordSaver owner;

    private PasswordRefreshListener(PasswordSaver owner) {
        this.owner = owner;
    }

    PasswordRefreshListener(PasswordSaver owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onPageEvent(SettingChangedEvent event) {
        owner.updateEnabled();
    }
}
