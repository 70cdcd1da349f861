/*
 * Sends each lifecycle call to an optional delegate and to every card held by the
 * NewsCardsManager. It reads the manager's card list at call time, so it also reaches cards added
 * after it was built. Destruction runs the cards before the delegate, and every other call runs
 * the delegate first.
 */
package unnamed;

/**
 * Class that handles life cycle calls for all cards at once.
 */
final class CardsLifecycleDispatcher implements FeedLifecycleListener {
    final NewsCardsManager manager;
    private final FeedLifecycleListener delegate;

    public CardsLifecycleDispatcher(NewsCardsManager manager, FeedLifecycleListener delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public final void onDestroy() {
        // Cards are torn down before the delegate, the reverse of the order used by the start,
        // resume, pause and stop calls below.
        for (CardModule card : manager.cards) {
            card.onDestroy();
        }
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
        for (CardModule card : manager.cards) {
            card.onResume();
        }
    }

    @Override
    public final void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
        for (CardModule card : manager.cards) {
            card.onStart();
        }
    }

    @Override
    public final void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
        for (CardModule card : manager.cards) {
            card.onPause();
        }
    }

    @Override
    public final void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
        for (CardModule card : manager.cards) {
            card.onStop();
        }
    }

    /**
     * Only the delegate receives the callback. Each card just gets onFeedRefreshed, once per call,
     * which NewsLanguageCard uses to increment its stored refresh count.
     */
    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
        for (CardModule card : manager.cards) {
            card.onFeedRefreshed();
        }
    }
}
