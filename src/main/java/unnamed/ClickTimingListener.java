package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;

/**
 * Logs playback milestones at most once per entry, and folds play time into a pending stop event
 * for the same entry and feed.
 */
public final class ClickTimingListener
  implements PlayerStateListener
{
  private boolean pressed;
  private long pressStartTime;
  private NewsFeedComponent session;
  private Badge trackedItem;

  public ClickTimingListener(NewsFeedComponent newsFeedComponent, Badge newsEvent, FeedPage feedPage)
  {
    this.session = newsFeedComponent;
    this.trackedItem = newsEvent;
    // The page is stored on the shared event so stop events can later be matched by its feed key.
    newsEvent.cardEntry.pageType = feedPage;
  }

  @Override
  public final void onProgress(int paramInt)
  {
    NewsFeedComponent newsFeedComponent = this.session;
    Badge localBadge = this.trackedItem;
    NewsFeedLogger localNewsFeedLogger = newsFeedComponent.feedController;
    // add returns false for an id already in the set, so this event is queued at most once per
    // entry.
    if (localNewsFeedLogger.likedIds.add(localBadge.cardEntry.id))
      localNewsFeedLogger.queueInfoEvent(new DragEvent(localBadge, paramInt));
  }

  @Override
  public final void onError(int paramInt1, int paramInt2, PlayerError paramPlayerError)
  {
    // Any state other than PLAYING counts as stopped; an error forces a stop event even without a
    // state change.
    onPressStateChanged(paramInt2 == VideoPlaybackState.PLAYING, paramInt1, paramPlayerError);
    if (paramInt2 == VideoPlaybackState.VIDEO_ENDED)
    {
      NewsFeedComponent newsFeedComponent = this.session;
      Badge localBadge = this.trackedItem;
      NewsFeedLogger localNewsFeedLogger = newsFeedComponent.feedController;
      if (localNewsFeedLogger.dislikedIds.add(localBadge.cardEntry.id))
        localNewsFeedLogger.queueInfoEvent(new VideoFullscreenEvent(localBadge, paramInt1));
    }
  }

  @Override
  public final void onFullscreenChanged(int paramInt, boolean paramBoolean)
  {
    // Only entering (true) is logged, once per entry through sharedIds.
    if (paramBoolean)
    {
      NewsFeedComponent newsFeedComponent = this.session;
      Badge localBadge = this.trackedItem;
      NewsFeedLogger localNewsFeedLogger = newsFeedComponent.feedController;
      if (localNewsFeedLogger.sharedIds.add(localBadge.cardEntry.id))
        localNewsFeedLogger.queueInfoEvent(new VideoFullscreenEvent(localBadge, paramInt));
    }
  }

  public final void onPressStateChanged(boolean paramBoolean, int paramInt, PlayerError paramPlayerError)
  {
    // A repeated state is ignored unless an error comes with it.
    if ((paramPlayerError == null) && (this.pressed == paramBoolean))
      return;
    boolean wasPressed = this.pressed;
    this.pressed = paramBoolean;
    if (!this.pressed)
    {
      long l = wasPressed ? SystemClock.uptimeMillis() - this.pressStartTime : 0L;
      NewsFeedComponent localNewsFeed = this.session;
      Badge localBadge = this.trackedItem;
      // Truncated to int; the merge below converts to whole seconds, so 2500 ms adds 2.
      int i = (int)l;
      NewsFeedLogger localNewsFeedLogger = localNewsFeed.feedController;
      PlayTrigger localPlayTrigger = PlayTrigger.CLICK;
      Iterator<LogEvent> localIterator = localNewsFeedLogger.pendingInfoEvents.iterator();
      // merge into a pending stop event for the same entry, or queue a new one
      while (true)
      {
        if (!localIterator.hasNext())
        {
          String error = paramPlayerError != null ? paramPlayerError.toString() : null;
          localNewsFeedLogger.queueInfoEvent(new PlayingStopEvent(localBadge, paramInt, i, localPlayTrigger.value, error));
          break;
        }
        LogEvent localLogEvent = localIterator.next();
        if (!(localLogEvent instanceof PlayingStopEvent))
          continue;
        PlayingStopEvent localPlayingStopEvent = (PlayingStopEvent)localLogEvent;
        // A match needs the same entry id and the same feed key; entries with no page never merge.
        if ((TextUtils.equals(localBadge.cardEntry.id, localPlayingStopEvent.newsEntryId)) && (localBadge.cardEntry.pageType != null) && (TextUtils.equals(localPlayingStopEvent.origin, localBadge.cardEntry.pageType.feedKey)))
        {
          // Position keeps the furthest point in seconds (61000 gives 61), while durations add up.
          localPlayingStopEvent.playerTime = Math.max(localPlayingStopEvent.playerTime, paramInt / 1000);
          localPlayingStopEvent.durationSeconds += i / 1000;
          break;
        }
      }
      // The posted event gets the full long elapsed time, not the truncated int.
      EventBus2.post(new PublisherInfoChanged(l));
      return;
    }
    this.pressStartTime = SystemClock.uptimeMillis();
  }
}
