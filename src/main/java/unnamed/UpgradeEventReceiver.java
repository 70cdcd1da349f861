package unnamed;

/**
 * EventBus subscriber that shows the animated retry message on a failed status or a language
 * reload.
 */
final class UpgradeEventReceiver
{

    final UpgradeFragment fragment;

    private UpgradeEventReceiver(UpgradeFragment upgradefragment)
    {
        fragment = upgradefragment;
    }

    UpgradeEventReceiver(UpgradeFragment upgradefragment, byte byte0)
    {
        this(upgradefragment);
    }

    @EventSubscriber
    public final void onStatusEvent(FlagPair flagpair)
    {
        // Only a false first flag shows the retry message.
        if (!flagpair.enabled)
        {
            fragment.startWave(true);
        }
    }

    @EventSubscriber
    public final void onUpgradeEvent(LanguageReloadEvent languagereloadevent)
    {
        fragment.startWave(true);
    }
}
