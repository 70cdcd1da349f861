/*
 * Ends an autoplay session. After AutoplayReadyListener posts SessionEvent(true) and sets pending,
 * dispatchPending posts SessionEvent(false) and clears the flag. Each armed session therefore ends
 * once, whether dispatchPending is called directly or on the first drag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class SessionEndScrollListener extends RecyclerView.OnScrollListener
{
  boolean pending;
  final AutoplayReadyListener owner;

  private SessionEndScrollListener(AutoplayReadyListener readyListener)
  {
    super();
    this.owner = readyListener;
  }

  SessionEndScrollListener(AutoplayReadyListener readyListener, byte unused)
  {
    this(readyListener);
  }

  public final void dispatchPending()
  {
    if (this.pending)
    {
      EventBus.post(new SessionEvent(false));
      this.pending = false;
    }
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    // The first drag after a session start posts SessionEvent(false).
    if ((this.pending) && (newState == RecyclerView.SCROLL_STATE_DRAGGING))
      dispatchPending();
  }
}
