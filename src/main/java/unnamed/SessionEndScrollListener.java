package unnamed;

import android.support.v7.widget.RecyclerView;

public final class SessionEndScrollListener extends RecyclerView.OnScrollListener
{
  boolean pending;
  final AutoplayReadyListener owner;

  private SessionEndScrollListener(AutoplayReadyListener paramAutoplayReadyListener)
  {
    super();
    this.owner = paramAutoplayReadyListener;
  }

  SessionEndScrollListener(AutoplayReadyListener paramAutoplayReadyListener, byte paramByte)
  {
    this(paramAutoplayReadyListener);
  }

  /**
   * Clears pending after posting, so the closing event goes out at most once per start.
   */
  public final void dispatchPending()
  {
    if (this.pending)
    {
      EventBus2.post(new SessionEvent(false));
      this.pending = false;
    }
  }

  @Override
  public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    // The first drag after a session start posts SessionEvent(false).
    if ((this.pending) && (paramInt == RecyclerView.SCROLL_STATE_DRAGGING))
      dispatchPending();
  }
}
