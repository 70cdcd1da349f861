/*
 * Swappable section that follows a ContentSource: it takes the source's initial content, then
 * registers with the source and receives replacement sections through onResult. Each swap moves
 * the PageStateHolder's position listener from the old adapter to the new one. The holder is told
 * when the item count, or NOT_LOADED for no adapter, changes. create builds the holder from that
 * initial state plus header, content and extra sections.
 */
package unnamed;

public final class FeedPresenter extends SwappableSection implements AdapterCallback {
    private final PageStateHolder adapterHolder;
    private ImpressionAdapter current;

    public FeedPresenter(ContentSource source, PageStateHolder holder) {
        super(holder);
        adapterHolder = holder;
        ImpressionAdapter section = source.getContent();
        if (section != null) {
            onResult(section);
        }
        // Registered after the initial section is set, so the source can swap in later sections
        // through onResult.
        source.setView(this);
    }

    @Override
    public final void onResult(ImpressionAdapter section) {
        // The count is read before current changes so the old and new states can be compared.
        int previous = currentType();
        if (section != current) {
            if (current != null) {
                current.removePositionListener(adapterHolder);
            }
            current = section;
            int type = currentType();
            // Example: going from 0 items to 5 notifies with 5; swapping between two adapters of 3
            // items each does not notify.
            if (type != previous) {
                adapterHolder.onPositionChanged(type);
            }
            if (current != null) {
                current.addPositionListener(adapterHolder);
            }
        }
    }

    private int currentType() {
        // NOT_LOADED stands for no adapter at all, while an empty adapter reports 0.
        return current == null ? BannerSlot.NOT_LOADED : current.getItemCount();
    }

    public static FeedPresenter create(FeedRepository feedRepository, FeedSection source2, ContentSource source) {
        int state;
        ImpressionAdapter content = source.getContent();
        // Uses the same convention as currentType, so the holder starts with the state a
        // FeedPresenter would compute.
        if (content == null) {
            state = BannerSlot.NOT_LOADED;
        } else {
            state = content.getItemCount();
        }
        PageStateHolder holder = new PageStateHolder(new FeedHeaderSource(feedRepository),
                new FeedContentSource(feedRepository, source), source2, state);
        return new FeedPresenter(source, holder);
    }
}
