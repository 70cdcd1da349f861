/*
 * Holder for the publishers bar's action row. publishView is shown only while the following-videos
 * prompt preference is on, and the holder stays in the stream manager's refresh listeners while
 * the view is hidden. A click opens a VideoFeedFragment with a push transition, turns the prompt
 * off and updates the view again.
 */
package unnamed;

import android.view.View;

final class PublishActionHolder extends ImpressionViewHolder
  implements VoidCallback
{
  PublishActionItem item;
  /**
   * Tracks membership in refreshListeners, so the holder is added and removed only once per
   * change.
   */
  private boolean registered;
  private final View publishView;

  PublishActionHolder(View itemView)
  {
    super(itemView);
    this.publishView = itemView.findViewById(2131755453);
  }

  final void updateScrollOffset()
  {
    if (this.item != null)
    {
      PublisherStore streamManager = this.item.appState.streamManager;
      // Visible while the following-videos prompt is on; when hidden, the holder registers for stream
      // callbacks so run() can check again.
      boolean shouldShow = NewsFeedPrefs.shouldPromptFollowingVideos();
      this.publishView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
      if ((!shouldShow) && (!this.registered))
      {
        this.item.appState.streamManager.refreshListeners.add(this);
        this.registered = true;
      }
      else if (shouldShow && this.registered)
      {
        // Removal goes through the item to the same refreshListeners list that the add above used.
        this.item.unregisterListener(this);
        this.registered = false;
      }
    }
  }

  @Override
  public final void setPadding(int top, int left, int right, int bottom)
  {
  }

  @Override
  public final void run()
  {
    if (this.item != null)
      updateScrollOffset();
  }

  @Override
  public final void onBind(ListItem2 item)
  {
    super.onBind(item);
    this.item = ((PublishActionItem)item);
    updateScrollOffset();
    this.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        if (PublishActionHolder.this.item != null)
        {
          NewsFeedComponent feed = PublishActionHolder.this.item.appState;
          FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(new VideoFeedFragment());
          builder.transitStyle = 4099;
          builder.transition = TransitionMode.PUSH;
          EventBus.post(builder.build());
          PublisherStore streamManager = feed.streamManager;
          // Turning the prompt off and then updating hides the view and registers for refresh
          // callbacks.
          NewsFeedPrefs.setPromptFollowingVideos(false);
          updateScrollOffset();
        }
      }
    });
  }

  @Override
  public final void onRecycled()
  {
    super.onRecycled();
    // Runs whether or not the holder is registered, and needs a prior bind because item is read.
    // Resetting the fields lets the next bind start from an unregistered state.
    this.item.unregisterListener(this);
    this.item = null;
    this.registered = false;
  }
}
