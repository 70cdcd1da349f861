/*
 * Relays player callbacks as events on a PlayerEventBus and runs a progress tick every 250 ms
 * while playing. The suspended flag and the handler's queue work together: buffering, stalling,
 * ending and errors stop the tick, and suspension also blocks the automatic start on PREPARED.
 * That automatic start also needs shouldAutoPlay to agree and no pause from the user. Plugins
 * queued with addOverlay are attached on each setVideoUri, before the engine receives the new URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.facebook.ads.ai;

/**
 * Hosts one PlaybackEngine chosen by device support, sized to fill this layout, and turns its player
 * callbacks and touches into events on eventBus.
 */
public class VideoPlayerView
  extends RelativeLayout
  implements PlayerCallback, PlaybackStatus
{
  /**
   * Package-visible and shared by all instances. The tick runnable posts this same object every
   * time.
   */
  static final TickEvent progressTick = new TickEvent();
  /**
   * Events without data are single static objects that are reused on every post. Touch, buffer and
   * replay events are built fresh because they carry data.
   */
  private static final PreparedEvent preparedEvent = new PreparedEvent();
  private static final BufferingEvent bufferingEvent = new BufferingEvent();
  private static final StalledEvent stalledEvent = new StalledEvent();
  private static final StoppedEvent stoppedEvent = new StoppedEvent();
  private static final EndedEvent endedEvent = new EndedEvent();
  private static final PlayerErrorEvent errorEvent = new PlayerErrorEvent();
  private static final PlayingEvent playingEvent = new PlayingEvent();
  private static final ResumedEvent resumedEvent = new ResumedEvent();
  private static final DetachedEvent detachedEvent = new DetachedEvent();
  private static final AttachedEvent attachedEvent = new AttachedEvent();
  public final PlayerEventBus eventBus;
  final Handler handler;
  protected final PlaybackEngine videoView;
  private final List<PlayerPlugin> overlays = new ArrayList();
  boolean suspended = false;
  @Deprecated
  boolean autoPlayEnabled = false;
  @Deprecated
  private boolean mobileDataRestricted = false;
  /**
   * UNKNOWN defers to the deprecated autoplay flags, while ON or OFF overrides them in
   * shouldAutoPlay.
   */
  private AutoplayState networkState = AutoplayState.UNKNOWN;
  private boolean released = false;
  /**
   * Set by a pause that the user asked for (reason ai.b): the automatic start once prepared does
   * not undo it. A start that the user asks for, or a new video, clears it.
   */
  private boolean userPaused = false;
  /**
   * Returning true consumes every touch on this layout once it has been forwarded to the bus.
   */
  private final View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
      eventBus.post(new TouchEvent(view, event));
      return true;
    }
  };
  
  public VideoPlayerView(Context context)
  {
    super(context, null, 0);
    if (DeviceUtil.isExoPlayerSupported(getContext())) {
      videoView = new ExoVideoView(getContext());
    } else {
      videoView = new LegacyVideoView(getContext());
    }
    videoView.setVolume(1.0F);
    videoView.setListener(this);
    // -1 by -1 is MATCH_PARENT in both directions, and rule 13 is CENTER_IN_PARENT, so the engine
    // fills and centres in this layout.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    layoutParams.addRule(13);
    addView((View)videoView, layoutParams);
    // Bound to the constructing thread's looper, so ticks run on that thread.
    handler = new Handler();
    eventBus = new PlayerEventBus();
    setOnTouchListener(touchListener);
  }
  
  private boolean shouldAutoPlay()
  {
    // Example: autoplay on with the mobile restriction on gives false over a mobile connection and
    // true over any other connection kind.
    boolean autoPlayAllowed = (autoPlayEnabled) && ((!mobileDataRestricted) || (AppServices.getNetworkSnapshot().getKind() != ConnectionType.MOBILE));
    // An explicitly set state takes precedence over the autoplay settings.
    if (networkState != AutoplayState.UNKNOWN) {
      return networkState == AutoplayState.ON;
    }
    return autoPlayAllowed;
  }
  
  @Override
  public final void onPlayerEvent(int eventType)
  {
    if (eventType == PlayerEventType.PREPARED)
    {
      eventBus.post(preparedEvent);
      // play(false) is the automatic start, so a pause the user asked for still holds.
      if ((shouldAutoPlay()) && (!suspended)) {
        play(false);
      }
    }
    else if (eventType == PlayerEventType.BUFFERING)
    {
      // Setting suspended stops the pending tick at its next run and blocks autoplay on a later
      // PREPARED.
      suspended = true;
      eventBus.post(bufferingEvent);
    }
    else if (eventType == PlayerEventType.STALLED)
    {
      suspended = true;
      handler.removeCallbacksAndMessages(null);
      eventBus.post(stalledEvent);
    }
    else if (eventType == PlayerEventType.PLAYING)
    {
      eventBus.post(playingEvent);
      // Cleared first so that a repeated PLAYING event cannot start a second tick loop.
      handler.removeCallbacksAndMessages(null);
      // Posts a progress tick every 250 ms until playback is suspended.
      handler.postDelayed(new Runnable()
      {
        @Override
        public final void run()
        {
          // Once suspended is set, the runnable stops rescheduling itself.
          if (!suspended)
          {
            eventBus.post(progressTick);
            handler.postDelayed(this, 250L);
          }
        }
      }, 250L);
    }
    else if (eventType == PlayerEventType.ENDED)
    {
      eventBus.post(endedEvent);
      handler.removeCallbacksAndMessages(null);
    }
    else if (eventType == PlayerEventType.ERROR)
    {
      eventBus.post(errorEvent);
      handler.removeCallbacksAndMessages(null);
    }
  }
  
  @Override
  public final void onBufferUpdate(int bufferedPosition, int currentPosition)
  {
    eventBus.post(new BufferUpdateEvent(bufferedPosition, currentPosition));
  }
  
  public void setVideoUri(Uri uri)
  {
    // An overlay view is added as a child only when it has no parent yet, so it is not added twice
    // on a new video. Other plugins are attached again on every call.
    for (PlayerPlugin overlay : overlays) {
      if ((overlay instanceof OverlayView))
      {
        OverlayView overlayView = (OverlayView)overlay;
        if (overlayView.getParent() == null)
        {
          addView(overlayView);
          overlayView.attach(this);
        }
      }
      else
      {
        overlay.attach(this);
      }
    }
    // Both flags are reset so the next PREPARED can start the new video by itself.
    suspended = false;
    userPaused = false;
    videoView.setVideoUri(uri);
  }
  
  public final void attachOverlayView(View view)
  {
    if (videoView != null) {
      videoView.attachOverlayView(view);
    }
  }
  
  public final void addOverlay(PlayerPlugin overlay)
  {
    overlays.add(overlay);
  }
  
  public void setVideoPath(String path)
  {
    videoView.setVideoPath(path);
  }
  
  @Override
  public final boolean isPlaying()
  {
    // Engine states and event types share one set of codes, so the PLAYING event code also means
    // the playing state.
    return videoView.getState() == PlayerEventType.PLAYING;
  }
  
  public final void seekTo(int position)
  {
    videoView.seekTo(position);
  }
  
  public final void setVideoUrl(String url)
  {
    setVideoUri(Uri.parse(url));
  }
  
  @Override
  public final boolean supportsPlayback()
  {
    // Repeats the device check that chose ExoVideoView in the constructor.
    return DeviceUtil.isExoPlayerSupported(getContext());
  }
  
  @Override
  public final boolean isReleased()
  {
    return released;
  }
  
  @Override
  public final long getBufferedPosition()
  {
    return videoView.getBufferedPosition();
  }
  
  @Override
  public final float getVolume()
  {
    return videoView.getVolume();
  }
  
  @Override
  public final int getCurrentPosition()
  {
    return videoView.getCurrentPosition();
  }
  
  public void play()
  {
    // Only a stalled engine clears suspended here. After buffering the flag stays set, so ticks
    // and autoplay stay held until setVideoUri resets it.
    if ((suspended) && (videoView.getState() == PlayerEventType.STALLED)) {
      suspended = false;
    }
    videoView.start();
  }
  
  /**
   * Plays the video again from its start, as CountdownView's label does once the countdown ends.
   */
  public final void replay()
  {
    seekTo(0);
    eventBus.post(new ReplayEvent());
    // The label is the user's click.
    play(true);
  }

  /**
   * Starts playback as play() does. userStarted tells the user's start, which lifts a user's
   * pause, from an automatic one, which a user's pause holds back.
   */
  public final void play(boolean userStarted)
  {
    if (userStarted) {
      userPaused = false;
    } else if (userPaused) {
      return;
    }
    play();
  }

  /**
   * Pauses as pause() does. reason ai.b is the user's pause (ToggleButtonView's tap), which the
   * player keeps until the user starts it again; ai.c is an automatic one.
   */
  public final void pause(ai reason)
  {
    if (reason == ai.b) {
      userPaused = true;
    }
    pause();
  }
  
  public final void pause()
  {
    videoView.pause();
  }
  
  public final void stop()
  {
    // Listeners get the stop event before the engine stops.
    eventBus.post(stoppedEvent);
    videoView.stop();
  }
  
  public final int getDuration()
  {
    return videoView.getDuration();
  }
  
  public final int getState()
  {
    return videoView.getState();
  }
  
  public final void resetPlayer()
  {
    videoView.reset();
  }
  
  public final void restoreVolume()
  {
    // Returns the volume to full, as the constructor does.
    videoView.setVolume(1.0F);
    eventBus.post(resumedEvent);
  }
  
  public final void release()
  {
    // Set before the engine call, so isReleased reports true even if the engine's release throws.
    released = true;
    videoView.release();
  }
  
  public final void destroy()
  {
    videoView.destroy();
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    // Listeners hear of the attach before the superclass handles it, and of the detach before the
    // superclass handles that.
    eventBus.post(attachedEvent);
    super.onAttachedToWindow();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    eventBus.post(detachedEvent);
    super.onDetachedFromWindow();
  }
  
  public final int getVideoWidth()
  {
    return videoView.getVideoWidth();
  }
  
  public final int getVideoHeight()
  {
    return videoView.getVideoHeight();
  }
  
  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params)
  {
    super.setLayoutParams(params);
  }
}
