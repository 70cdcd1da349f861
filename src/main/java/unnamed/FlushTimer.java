/*
 * Timer whose fire saves the owner's session and flushes its store through saveAndFlush.
 */
package unnamed;

final class FlushTimer extends RestartableTimer
{
  final OspStatsProvider owner;

  FlushTimer(OspStatsProvider manager, long delay)
  {
    super(delay);
    this.owner = manager;
  }

  @Override
  public final void fire()
  {
    this.owner.saveAndFlush();
  }
}
