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

  /**
   * Tracks the last item of the feed; an empty feed tracks nothing. Listeners registered here are
   * removed in release.
   */
  public AutoplayManager(FeedSource paramFeedSource)
  {
    this.feedSource = paramFeedSource;
    int i = this.feedSource.getCount();
    if (i == 0)
    {
      setCurrentItem(null);
    }
    else
    {
      List<ListItem> localList = this.feedSource.getItems();
      i--;
      setCurrentItem(localList.get(i));
    }
    DiscoverCategoriesSetting.awaitLatch().addListener(this);
    EventBus2.register(this.busSubscriber);
  }

  public final boolean setPaused(boolean paramBoolean)
  {
    boolean bool;
    if (this.isPaused != paramBoolean)
    {
      this.isPaused = paramBoolean;
      Runnable local1 = new Runnable()
      {
        @Override
        public final void run()
        {
          if (currentSource != null)
            currentSource.onSourceChanged();
        }
      };
      // Source listeners hear of the change on a later main-thread turn, the ReadyListener at
      // once; returns true only when the state changed.
      MainThread.post(local1);
      if (this.listener != null)
        this.listener.onReady(this.isPaused);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  public final void setListener(SourceListener paramSourceListener)
  {
    this.currentSource = paramSourceListener;
  }

  @Override
  public final void release()
  {
    EventBus2.unregister(this.busSubscriber);
    DiscoverCategoriesSetting.awaitLatch().listeners.remove(this);
    if (this.activeSource != null)
      this.activeSource.removeStateListener(this);
    setCurrentItem(null);
    FeedSourceHost localFeedSourceHost = this.feedSource.asLifecycle();
    if (localFeedSourceHost != null)
      localFeedSourceHost.onDestroy();
  }

  @Override
  public final boolean isSwitchable()
  {
    return false;
  }

  @Override
  public final FeedSource getSource()
  {
    // The paused source is shown only while not paused; before setActiveSource it is null and the
    // feed is returned.
    return (!this.isPaused) && (this.pausedSource != null) ? this.pausedSource : this.feedSource;
  }

  public final void setActiveSource(FeedSource paramFeedSource, int paramInt)
  {
    // Moves the action callback to the new source, so only the active source triggers
    // refreshAutoplay.
    if (this.activeSource != null)
      this.activeSource.removeStateListener(this);
    this.activeSource = paramFeedSource;
    if (this.activeSource != null)
      this.activeSource.addStateListener(this);
    // Type 0 gets a spacer sized from a dimension resource, any other value an empty source.
    this.pausedSource = paramInt == 0 ? new SpacerFeedSource((int)AppServices.getResources().getDimension(2131558700)) : new EmptyFeedSource();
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

  private void setCurrentItem(ListItem paramListItem)
  {
    // Same item means no change; otherwise the listener moves and the new item's current position
    // is replayed at once.
    if (paramListItem != this.currentItem)
    {
      if (this.currentItem != null)
        this.currentItem.visibilityTracker.removePositionListener(this);
      this.currentItem = paramListItem;
      if (this.currentItem != null)
      {
        this.currentItem.visibilityTracker.addPositionListener(this);
        onStateChanged(this.currentItem, this.currentItem.visibilityTracker.getVisibilityState());
      }
    }
  }

  @Override
  public final void onStateChanged(ListItem paramListItem, int paramInt)
  {
    // resume only when the tracked item goes above the viewport from unknown or visible
    int i = (canAutoplay()) && ((this.lastState == 0) || (this.lastState == ItemVisibility.VISIBLE)) && (paramInt == ItemVisibility.ABOVE) ? 1 : 0;
    this.lastState = paramInt;
    // This path only unpauses; pausing comes only from refreshAutoplay.
    if ((i != 0) && (this.isPaused))
      setPaused(false);
  }

  @Override
  public final void onStateChanged(int paramInt)
  {
    refreshAutoplay();
  }

  final void refreshAutoplay()
  {
    // Plays only when allowed and the tracked item is above the viewport; everything else pauses.
    int i = (canAutoplay()) && (this.lastState == ItemVisibility.ABOVE) ? 1 : 0;
    setPaused(i == 0);
  }

  final boolean canAutoplay()
  {
    return (this.activeSource != null) && (this.activeSource.getState() == FeedMode.ACTIVE) && (AppSettingsHolder.getSettingsManager().getDeviceType() == DeviceType.TABLET) && (AppSettingsHolder.getSettingsManager().getLoadState() == StartPageTabsState.READY) && (AppSettingsHolder.getFeatureManager().getSource() == NewsSource.NewsFeed) && (((SettingsFlags)DiscoverCategoriesSetting.awaitLatch().getContentUnchecked()).hasLockFlag(32768));
  }

  @Override
  public final void onReady(boolean paramBoolean)
  {
    if (!paramBoolean)
      refreshAutoplay();
  }
}
