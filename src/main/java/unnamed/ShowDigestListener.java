/*
 * Turns a loaded ContentResult into a DigestCard for the default newsfeed source, stores it in the
 * component's pageState, notifies its listener, and posts a RunnableHolder and a topnews
 * NewsArticleRequest. Null results and null cards do nothing.
 */
package unnamed;

public final class ShowDigestListener implements ValueListener {
    final NewsFeedComponent component;
    final ShowDigestRequest request;

    public ShowDigestListener(final NewsFeedComponent feed, final ShowDigestRequest request2) {
        this.component = feed;
        this.request = request2;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onValue(final Object object) {
        // A value that is not a ContentResult throws ClassCastException here.
        final ContentResult result = (ContentResult) object;
        if (result == null) {
            return;
        }
        final DigestCard card = DigestCard.build(this.request, this.component.getDefaultSource(), result != null ? result.page : null, result.flags);
        final NewsFeedComponent feed = this.component;

        if (card != null) {
            final ResponseHolder holder = feed.pageState;
            // Stored before notifying, so the listener reads the new card.
            holder.card = card;

            if (holder.listener != null) {
                holder.listener.onChanged();
            }
            EventBus.post(new RunnableHolder());
            EventBus.post(new NewsArticleRequest(NewsSource.NewsFeed, "topnews", false));
        }
    }
}
