/*
 * Supplies the card for a FeedPresenter and wraps it at the moment getItem runs. The card is
 * wrapped with a fresh ad group and the app event handler, then attached to the recycler view
 * taken from the repository's config, with a FeedSubscriber set as its runnable factory.
 */
package unnamed;

final class LazyItemSupplier implements FeedSection {
    final BaseItemHandler outer;
    final FeedRepository context;
    final ImpressionAdapter card;

    LazyItemSupplier(final BaseItemHandler outer,
            final FeedRepository context, final ImpressionAdapter card) {
        this.outer = outer;
        this.context = context;
        this.card = card;
    }

    @Override
    public final ImpressionAdapter getItem() {
        AppContext.adManager();
        // The ad group is made each time get runs, so the wrapper follows the ad config at that
        // moment.
        final AdGroupBase adGroup =
                AppContext.adManager()
                        .createGroup();
        final StartPageBundle channel = context.config;
        final ContextEventHandler binding = AppContext.getEventHandler();
        final ImpressionAdapter takingColumns =
                AdManager.wrap(card, adGroup, binding);
        final RecyclerAttachment provider =
                new RecyclerAttachment(takingColumns, channel.recyclerView);
        // FeedSubscriber receives the unwrapped card, not the ad-wrapped one.
        provider.setRunnableFactory(new FeedSubscriber(context, card));
        return provider;
    }
}
