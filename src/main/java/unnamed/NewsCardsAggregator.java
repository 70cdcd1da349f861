/*
 * Feed source that owns a NewsFeedAdapter holding the suggestion and language cards, and passes
 * every list operation through to that adapter. At construction it adds a SuggestionCardController
 * unless the suggestion was already clicked, then a LanguageCardController when
 * LanguageCardController.shouldShow allows it. Lifecycle calls reach the cards through a
 * CardsLifecycleDispatcher built around this aggregator and the wrapped source's host.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class NewsCardsAggregator
        implements FeedSource
{
    private final FeedSourceHost observer;
    /**
     * Filled only in the constructor: at most two cards, suggestion first, then language.
     */
    final List<NewsCard> cards;
    private final NewsFeedAdapter adapter;

    public NewsCardsAggregator(FeedSource newsfeedsource, DeferredRunner deferredrunner)
    {
        cards = new ArrayList<>();
        // The adapter uses LanguageCardViewFactory so it can build holders for both card types.
        adapter = new NewsFeedAdapter(newsfeedsource, new LanguageCardViewFactory());
        observer = new CardsLifecycleDispatcher(this, newsfeedsource.getHost());
        // Both checks read stored preferences once, so a card left out here is never added later
        // by this instance.
        if(!SuggestionCardController.isClicked())
            cards.add(new SuggestionCardController(adapter, deferredrunner));
        if(LanguageCardController.shouldShow())
            cards.add(new LanguageCardController(adapter));
    }

    @Override
    public final ViewHolderFactory2 getViewHolderFactory()
    {
        return adapter.getViewHolderFactory();
    }

    @Override
    public final ViewHolderFactory2 getSecondaryViewHolderFactory()
    {
        return adapter.getSecondaryViewHolderFactory();
    }

    @Override
    public final void addActionCallback(ActionCallback actioncallback)
    {
        adapter.addActionCallback(actioncallback);
    }

    @Override
    public final void removeActionCallback(ActionCallback actioncallback)
    {
        adapter.removeActionCallback(actioncallback);
    }

    @Override
    public final int getState()
    {
        return adapter.getState();
    }

    @Override
    public final FeedSourceHost getHost()
    {
        // Returns the dispatcher built in the constructor, not the wrapped source's own host.
        return observer;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerview)
    {
    }

    @Override
    public final int getItemCount()
    {
        return adapter.getItemCount();
    }

    @Override
    public final List<ListItem> getItems()
    {
        return adapter.getItems();
    }

    @Override
    public final void registerDataObserver(DataObserver dataobserver)
    {
        adapter.registerDataObserver(dataobserver);
    }

    @Override
    public final void unregisterDataObserver(DataObserver dataobserver)
    {
        adapter.unregisterDataObserver(dataobserver);
    }
}
