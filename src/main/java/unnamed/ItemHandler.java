package unnamed;

/**
 * Handlers are matched to items through accepts. createItem casts and expects an item this handler
 * accepted.
 */
public interface ItemHandler {
    ImpressionAdapter createItem(ContentItem2 id, FeedRepository core,
            StartPageBundle bundle, int top);

    DecorationList getDecorations();

    void configure(StartPageBundle parts);

    boolean accepts(ContentItem2 id);

    int getDefaultSpacing();

    ImpressionTypeListener getAdapter(StartPageBundle bundle);

    ItemAnimator createLayoutManager(StartPageBundle bundle);

    RecyclerItemDecoration createDecoration(StartPageBundle bundle);
}
