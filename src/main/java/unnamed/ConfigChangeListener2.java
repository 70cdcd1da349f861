/*
 * EventBus subscriber tied to one CompactCardController. It re-runs the owner's refresh when a
 * SettingsChangedEvent2 arrives with enabled false and ignores events with enabled true.
 */
package unnamed;

final class ConfigChangeListener2 {

    final CompactCardController owner;

    private ConfigChangeListener2(CompactCardController owner)
    {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only gives package access to the private constructor.
     */
    ConfigChangeListener2(CompactCardController owner, byte unused)
    {
        this(owner);
    }

    @Subscribe
    public final void onStateChanged(SettingsChangedEvent2 settingsChangedEvent2)
    {
        if(!settingsChangedEvent2.enabled)
            owner.refresh();
    }
}
