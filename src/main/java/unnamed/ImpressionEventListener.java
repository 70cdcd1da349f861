/*
 * Bus subscriber that has its ImpressionTracker report impressions each time a ScrollStateEvent
 * arrives with state 0; other states are ignored.
 */
package unnamed;

final class ImpressionEventListener
{
  final ImpressionTracker tracker;

  private ImpressionEventListener(ImpressionTracker impressionTracker)
  {
    this.tracker = impressionTracker;
  }

  ImpressionEventListener(ImpressionTracker impressionTracker, byte unused)
  {
    this(impressionTracker);
  }

  @Subscribe
  public final void onScrollState(ScrollStateEvent event)
  {
    if (event.state == 0)
      this.tracker.reportImpressions();
  }
}
