/*
 * Turns player callbacks for one tracked card into log events on the feed's NewsFeedLogger.
 * Progress, video end and entering fullscreen each log at most once per card id, each guarded by
 * its own id set in the logger. onError turns the player state into a playing flag.
 * onPressStateChanged times each playing span; when playback stops it adds the span to a pending
 * PlayingStopEvent for the same card and page, or queues a new one, then posts
 * PublisherInfoChanged.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;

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
    // The page written here is what the merge check in onPressStateChanged compares against
    // through its feedKey.
    newsEvent.cardEntry.pageType = feedPage;
  }

  @Override
  public final void onProgress(int positionMs)
  {
    NewsFeedComponent newsFeedComponent = this.session;
    Badge badge = this.trackedItem;
    NewsFeedLogger logger = newsFeedComponent.feedController;
    // Set.add returns false for an id already present, so only the first progress callback for a
    // card queues a DragEvent.
    if (logger.likedIds.add(badge.cardEntry.id))
      logger.queueInfoEvent(new DragEvent(badge, positionMs));
  }

  @Override
  public final void onError(int positionMs, int state, PlayerError playerError)
  {
    // Any state other than PLAYING counts as stopped, which closes an open span.
    onPressStateChanged(state == VideoPlaybackState.PLAYING, positionMs, playerError);
    if (state == VideoPlaybackState.VIDEO_ENDED)
    {
      NewsFeedComponent newsFeedComponent = this.session;
      Badge badge = this.trackedItem;
      NewsFeedLogger logger = newsFeedComponent.feedController;
      // A video end queues the same event type as entering fullscreen, but it is guarded by a
      // different id set.
      if (logger.dislikedIds.add(badge.cardEntry.id))
        logger.queueInfoEvent(new VideoFullscreenEvent(badge, positionMs));
    }
  }

  @Override
  public final void onFullscreenChanged(int positionMs, boolean fullscreen)
  {
    if (fullscreen)
    {
      NewsFeedComponent newsFeedComponent = this.session;
      Badge badge = this.trackedItem;
      NewsFeedLogger logger = newsFeedComponent.feedController;
      if (logger.sharedIds.add(badge.cardEntry.id))
        logger.queueInfoEvent(new VideoFullscreenEvent(badge, positionMs));
    }
  }

  public final void onPressStateChanged(boolean playing, int positionMs, PlayerError playerError)
  {
    // A repeated flag is ignored unless an error is given, so an error that arrives while already
    // stopped still logs a stop.
    if ((playerError == null) && (this.pressed == playing))
      return;
    boolean wasPressed = this.pressed;
    this.pressed = playing;
    if (!this.pressed)
    {
      // With no open span the elapsed time is 0. Otherwise, for example, a start at 10000 ms and a
      // stop at 13500 ms give 3500.
      long elapsedMillis = wasPressed ? SystemClock.uptimeMillis() - this.pressStartTime : 0L;
      NewsFeedComponent newsFeedComponent = this.session;
      Badge badge = this.trackedItem;
      int durationMs = (int)elapsedMillis;
      NewsFeedLogger logger = newsFeedComponent.feedController;
      PlayTrigger trigger = PlayTrigger.CLICK;
      Iterator<LogEvent> iterator = logger.pendingInfoEvents.iterator();
      // merge into a pending stop event for the same entry, or queue a new one
      while (true)
      {
        if (!iterator.hasNext())
        {
          String error = playerError != null ? playerError.toString() : null;
          logger.queueInfoEvent(new PlayingStopEvent(badge, positionMs, durationMs, trigger.value, error));
          break;
        }
        LogEvent event = iterator.next();
        if (!(event instanceof PlayingStopEvent))
          continue;
        PlayingStopEvent stopEvent = (PlayingStopEvent)event;
        // A merge needs the same entry id and a non-null page whose feedKey equals the event's
        // origin.
        if ((TextUtils.equals(badge.cardEntry.id, stopEvent.newsEntryId)) && (badge.cardEntry.pageType != null) && (TextUtils.equals(stopEvent.origin, badge.cardEntry.pageType.feedKey)))
        {
          // Integer division gives seconds. With positionMs 12900 and durationMs 3500, playerTime
          // becomes at least 12 and 3 is added to durationSeconds.
          stopEvent.playerTime = Math.max(stopEvent.playerTime, positionMs / 1000);
          stopEvent.durationSeconds += durationMs / 1000;
          break;
        }
      }
      EventBus.post(new PublisherInfoChanged(elapsedMillis));
      return;
    }
    // Entering the playing state only records the start time.
    this.pressStartTime = SystemClock.uptimeMillis();
  }
}
