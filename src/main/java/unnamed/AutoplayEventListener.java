package unnamed;

final class AutoplayEventListener
{
  final AutoplayManager manager;

  private AutoplayEventListener(AutoplayManager paramAutoplayManager)
  {
    this.manager = paramAutoplayManager;
  }

  AutoplayEventListener(AutoplayManager paramAutoplayManager, byte paramByte)
  {
    this(paramAutoplayManager);
  }

  @Subscribe
  public final void onPreferencesChanged(KeyValuePair3 paramKeyValuePair3)
  {
    // Only the app_layout and start_page_tabs keys recheck autoplay; every player state change
    // rechecks it.
    if ((paramKeyValuePair3.key.equals("app_layout")) || (paramKeyValuePair3.key.equals("start_page_tabs")))
      this.manager.refreshAutoplay();
  }

  @Subscribe
  public final void onPlayerStateChanged(PlayerStateEvent paramPlayerStateEvent)
  {
    this.manager.refreshAutoplay();
  }
}
