package unnamed;

final class FlushTimer extends DelayedTask2
{
  final OspManager2 owner;

  /**
   * Fires after the delay unless restarted by further changes or cancelled by a save.
   */
  FlushTimer(OspManager2 manager, long delay)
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
