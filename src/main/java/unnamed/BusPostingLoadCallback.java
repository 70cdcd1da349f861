/*
 * Load callback that answers every onLoad by posting a new ReloadEvent on the event bus.
 */
package unnamed;

final class BusPostingLoadCallback
  implements LoadCallback
{
  private BusPostingLoadCallback()
  {
  }

  BusPostingLoadCallback(byte paramByte)
  {
    this();
  }

  @Override
  public final void onLoad()
  {
    EventBus.post(new ReloadEvent());
  }
}
