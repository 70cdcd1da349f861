/*
 * Starts an autoplay session when the manager reports ready and not paused. sendPendingEvent posts
 * SessionEvent(true) only if pending is set, a manager is attached, it can autoplay and it is not
 * paused. It also arms the scroll listener, so the next drag ends the session.
 */
package unnamed;

public final class AutoplayReadyListener
  implements ReadyListener
{
  public final SessionEndScrollListener scrollListener;
  public AutoplayManager manager;
  public boolean pending;
  public FeedSource source;
  public int position;

  public AutoplayReadyListener()
  {
    this.scrollListener = new SessionEndScrollListener(this, (byte)0);
  }

  @Override
  public final void onReady(boolean paused)
  {
    if (!paused)
      sendPendingEvent();
  }

  public final void sendPendingEvent()
  {
    if ((this.pending) && (this.manager != null) && (this.manager.canAutoplay()) && (!this.manager.isPaused))
    {
      this.scrollListener.pending = true;
      EventBus.post(new SessionEvent(true));
    }
  }
}
