/*
 * Parses a news list from the selected digest request, the owner's feed key and the task's feed
 * state and flags, using null and 0 when the task is null. A parsed list is stored in the owner's
 * holder and its listener notified, then screen and source-changed events are posted.
 */
package unnamed;

/**
 * Builds the top news list from the loaded data and publishes it.
 */
public final class TopNewsCallback implements ConfigListener<AccountTask> {
    final NewsFeedManager owner;
    final ShowDigestRequest selectedSource;

    public TopNewsCallback( final NewsFeedManager owner, ShowDigestRequest selectedSource ) {
        this.owner = owner;
        this.selectedSource = selectedSource;
    }

    @Override public final void onChanged(AccountTask task) {
        NewsList currentNews = NewsList.parse(this.selectedSource, owner.createFeedKey(), task != null ? task.feedState : null, task != null ? task.flags : 0);
        // A null parse result leaves the holder's previous list in place and posts nothing.
        if (currentNews != null) {
            //store news for later use
            TopNewsHolder holder = owner.topNewsHolder;
            holder.news = currentNews;
            if (holder.listener != null)
                holder.listener.onComplete();
            EventBus.post(new ScreenEvent());
            //notify source change
            EventBus.post(new SourceChangedEvent(Event.NewsFeed, "topnews", false));
        }
    }

    @Override public final void onReset() {}
}
