package unnamed;

final class ImpressionEventListener
{
  final ImpressionTracker tracker;

  private ImpressionEventListener(ImpressionTracker paramImpressionTracker)
  {
    this.tracker = paramImpressionTracker;
  }

  ImpressionEventListener(ImpressionTracker paramImpressionTracker, byte paramByte)
  {
    this(paramImpressionTracker);
  }

  @Subscribe
  public final void onScrollState(ScrollStateEvent paramScrollStateEvent)
  {
    // Reports visible items only when scrolling reaches state 0; other states are ignored and
    // nothing is reset.
    if (paramScrollStateEvent.state == 0)
      this.tracker.reportImpressions();
  }
}
