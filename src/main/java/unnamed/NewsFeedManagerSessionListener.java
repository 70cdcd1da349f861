/*
 * Follows the session source for a NewsFeedManager. Each new host config bumps the manager's
 * sessionVersion and replaces its session.
 */
package unnamed;

final class NewsFeedManagerSessionListener
implements ValueListener
{
    final NewsFeedManager manager;
    final SessionSource source;

    NewsFeedManagerSessionListener(NewsFeedManager manager, SessionSource source)
    {
        this.manager = manager;
        this.source = source;
    }

    @Override
    public final void onReset()
    {
        // Registers itself again after a reset so that later values still arrive.
        this.source.addListener(this);
    }

    @Override
    public final void onValue(Object value)
    {
        HostConfig hostConfig = (HostConfig)value;
        NewsFeedManager target = this.manager;
        // The version is bumped first, so loads started under the old session fail
        // ArticleLoadCallback's version check.
        target.sessionVersion = (1 + target.sessionVersion);
        this.manager.session = hostConfig;
    }
}
