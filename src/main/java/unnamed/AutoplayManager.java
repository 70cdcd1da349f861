/*
 * Tracks the last item of a feed source and pauses or resumes autoplay from that item's
 * visibility, the active source's state and app settings. Visibility changes arrive through
 * onStateChanged(ListItem, int), active-source state through onStateChanged(int), bus events
 * through AutoplayEventListener and readiness through onReady; each ends in refreshAutoplay or
 * setPaused. setPaused notifies the current SourceListener on the main thread and the
 * ReadyListener directly. release undoes the registrations made by the constructor and
 * setActiveSource.
 */
package unnamed;

import java.util.List;

/**
 * Decides whether autoplay runs: paused unless the active source is ACTIVE, the device is a
 * tablet, the start page shows its news tabs, the source is NewsFeed, lock flag 32768 is set and the
 * tracked item (the feed's last) has scrolled above the viewport (ItemVisibility.ABOVE).
 */
public final class AutoplayManager
  implements ContentListener, SourceSwitchable, ItemPositionListener, ActionCallback
{
  public ReadyListener listener;
  boolean isPaused;
  SourceListener currentSource;
  private final FeedSource feedSource;
  private FeedSource activeSource;
  private FeedSource pausedSource;
  private ListItem currentItem;
  private int lastState;
  private final AutoplayEventListener busSubscriber = new AutoplayEventListener(this, (byte)0);

  public AutoplayManager(FeedSource source)
  {
    this.feedSource = source;
    int i = this.feedSource.getCount();
    if (i == 0)
    {
      setCurrentItem(null);
    }
    else
    {
      List<ListItem> items = this.feedSource.getItems();
      // Tracks the last item, or none when the feed is empty; with 5 items, items.get(4) is
      // tracked.
      i--;
      setCurrentItem(items.get(i));
    }
    DiscoverCategoriesSetting.awaitLatch().addListener(this);
    EventBus.register(this.busSubscriber);
  }

  /**
   * Returns true only when the paused flag actually changes; a repeat call with the same value
   * notifies nobody.
   */
  public final boolean setPaused(boolean paused)
  {
    boolean changed;
    if (this.isPaused != paused)
    {
      this.isPaused = paused;
      Runnable notifySource = new Runnable()
      {
        @Override
        public final void run()
        {
          if (currentSource != null)
            currentSource.onSourceChanged();
        }
      };
      // The source listener runs later on the main thread, while the ready listener below is
      // called synchronously and so is told first.
      MainThread.post(notifySource);
      if (this.listener != null)
        this.listener.onReady(this.isPaused);
      changed = true;
    }
    else
    {
      changed = false;
    }
    return changed;
  }

  @Override
  public final void setListener(SourceListener sourceListener)
  {
    this.currentSource = sourceListener;
  }

  @Override
  public final void release()
  {
    EventBus.unregister(this.busSubscriber);
    DiscoverCategoriesSetting.awaitLatch().listeners.remove(this);
    if (this.activeSource != null)
      this.activeSource.removeStateListener(this);
    setCurrentItem(null);
    FeedSourceHost host = this.feedSource.asLifecycle();
    if (host != null)
      host.onDestroy();
  }

  @Override
  public final boolean isSwitchable()
  {
    return false;
  }

  @Override
  public final FeedSource getSource()
  {
    // While playing, the substitute source chosen in setActiveSource is returned; while paused, or
    // before any setActiveSource, the feed itself is returned.
    return (!this.isPaused) && (this.pausedSource != null) ? this.pausedSource : this.feedSource;
  }

  public final void setActiveSource(FeedSource source, int type)
  {
    if (this.activeSource != null)
      this.activeSource.removeStateListener(this);
    this.activeSource = source;
    if (this.activeSource != null)
      this.activeSource.addStateListener(this);
    // Type 0 gets a spacer sized from a dimension resource; any other type gets an empty source.
    this.pausedSource = type == 0 ? new SpacerFeedSource((int)AppServices.getResources().getDimension(2131558700)) : new EmptyFeedSource();
    if (this.activeSource != null)
    {
      this.activeSource.getState();
    }
    else
    {
      int i = FeedMode.INACTIVE;
    }
    refreshAutoplay();
  }

  private void setCurrentItem(ListItem item)
  {
    if (item != this.currentItem)
    {
      if (this.currentItem != null)
        this.currentItem.visibilityTracker.removePositionListener(this);
      this.currentItem = item;
      if (this.currentItem != null)
      {
        this.currentItem.visibilityTracker.addPositionListener(this);
        // Seeds lastState with the new item's present visibility instead of waiting for its next
        // change.
        onStateChanged(this.currentItem, this.currentItem.visibilityTracker.getVisibilityState());
      }
    }
  }

  @Override
  public final void onStateChanged(ListItem item, int state)
  {
    // resume only when the tracked item goes above the viewport from unknown or visible
    int resume = (canAutoplay()) && ((this.lastState == 0) || (this.lastState == ItemVisibility.VISIBLE)) && (state == ItemVisibility.ABOVE) ? 1 : 0;
    // lastState is updated even when nothing resumes, so the next transition is judged from it;
    // this path only unpauses and leaves pausing to refreshAutoplay.
    this.lastState = state;
    if ((resume != 0) && (this.isPaused))
      setPaused(false);
  }

  @Override
  public final void onStateChanged(int state)
  {
    refreshAutoplay();
  }

  final void refreshAutoplay()
  {
    // Plays only when allowed and the tracked item is above the viewport; everything else pauses.
    int play = (canAutoplay()) && (this.lastState == ItemVisibility.ABOVE) ? 1 : 0;
    setPaused(play == 0);
  }

  final boolean canAutoplay()
  {
    return (this.activeSource != null) && (this.activeSource.getState() == FeedMode.ACTIVE) && (AppSettingsHolder.getSettingsManager().getDeviceType() == DeviceType.TABLET) && (AppSettingsHolder.getSettingsManager().getLoadState() == StartPageTabsState.READY) && (AppSettingsHolder.getFeatureManager().getSource() == NewsSource.NewsFeed) && (((SettingsFlags)DiscoverCategoriesSetting.awaitLatch().getContentUnchecked()).hasLockFlag(32768));
  }

  @Override
  public final void onReady(boolean paused)
  {
    // A paused readiness signal is ignored.
    if (!paused)
      refreshAutoplay();
  }
}
