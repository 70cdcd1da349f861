package unnamed;

public final class NewsFeedManager
{
    public NewsArticle2 currentArticle;
    public ArticleReadyListener articleReadyListener;
    public RequestCallback listener;
    public final NewsFeedComponent2 requester;
    public HostConfig session;
    /**
     * Bumped on each new session value. Pending article loads compare against it to drop results
     * from an earlier session.
     */
    int sessionVersion;

    public NewsFeedManager(SessionSource sessionSource, NewsFeedComponent2 requester, RequestCallback listener)
    {
        this.listener = listener;
        this.requester = requester;
        NewsFeedManagerSessionListener sessionListener = new NewsFeedManagerSessionListener(this, sessionSource);
        sessionSource.listen(sessionListener);
    }
}
