/*
 * Event-bus subscriber that makes its AutoplayManager re-evaluate autoplay when the app_layout or
 * start_page_tabs preference changes, or when any player state event arrives.
 */
package unnamed;

final class AutoplayEventListener
{
  final AutoplayManager manager;

  private AutoplayEventListener(AutoplayManager autoplayManager)
  {
    this.manager = autoplayManager;
  }

  AutoplayEventListener(AutoplayManager autoplayManager, byte unused)
  {
    this(autoplayManager);
  }

  @Subscribe
  public final void onPreferencesChanged(KeyValuePair3 change)
  {
    if ((change.key.equals("app_layout")) || (change.key.equals("start_page_tabs")))
      this.manager.refreshAutoplay();
  }

  @Subscribe
  public final void onPlayerStateChanged(PlayerStateEvent event)
  {
    this.manager.refreshAutoplay();
  }
}
