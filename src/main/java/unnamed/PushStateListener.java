package unnamed;

/**
 * Refreshes the switch on every StateChangedEvent event while the view exists.
 */
final class PushStateListener {
    final PushSettingsFragment owner;

    private PushStateListener(PushSettingsFragment pushSettingsFragment) {
        this.owner = pushSettingsFragment;
    }

    PushStateListener(PushSettingsFragment pushSettingsFragment, byte unused) {
        this(pushSettingsFragment);
    }

    @Subscribe
    public final void onRefresh(StateChangedEvent flagHolder) {
        this.owner.refreshSwitch();
    }
}
