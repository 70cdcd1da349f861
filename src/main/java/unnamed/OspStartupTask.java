package unnamed;

/**
 * OspStatsProvider's startup step, posted on the main thread once the app's startup stages allow it
 * (flag 16): loads the stored session, which merges back any report left pending.
 */
final class OspStartupTask implements Runnable
{
  final OspStatsProvider owner;

  OspStartupTask(OspStatsProvider manager)
  {
    this.owner = manager;
  }

  @Override
  public final void run()
  {
    owner.getCurrentSession();
  }
}
