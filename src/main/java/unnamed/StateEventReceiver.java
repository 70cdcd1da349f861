/*
 * Event-bus subscriber for one presenter. A TimestampHolder event first sets the cacheTimeout that
 * all presenters share, then resets this presenter.
 */
package unnamed;

final class StateEventReceiver
{
    final FeedPresenter presenter;

    private StateEventReceiver(FeedPresenter feedpresenter)
    {
        presenter = feedpresenter;
    }


    @Subscribe
    public final void onSettingsChanged(TimestampHolder timestampholder)
    {
        FeedPresenter.cacheTimeout = timestampholder.timestamp;
        presenter.reset();
    }

    StateEventReceiver(FeedPresenter feedpresenter, byte byte0)
    {
        this(feedpresenter);
    }
}
