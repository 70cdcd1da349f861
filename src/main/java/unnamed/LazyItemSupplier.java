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
        AppContext.getLayoutSettings();
        // The column count is read each time get runs, so the wrapper follows the layout setting
        // at that moment.
        final int columnCount =
                AppContext.getLayoutSettings()
                        .getColumnCount();
        final FeedChannel channel = context.channel;
        final ListBinding binding = channel.binding;
        final ImpressionAdapter takingColumns =
                AdManager.wrap(card, columnCount, binding);
        final RecyclerAttachment provider =
                new RecyclerAttachment(takingColumns, channel.source);
        // The subscriber gets the unwrapped card, not the column wrapper.
        provider.setRunnableFactory(new FeedSubscriber(context, card));
        return provider;
    }
}
