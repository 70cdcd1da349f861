package unnamed;

/**
 * The content source of a presenter whose content is one fixed section.
 */
public final class ItemProviderWrapper implements ContentSource {
    private final ImpressionAdapter content;

    public ItemProviderWrapper(ImpressionAdapter content) {
        this.content = content;
    }

    @Override
    public ImpressionAdapter getContent() {
        return content;
    }

    /** The content never changes, so the presenter is never handed another section. */
    @Override
    public void setView(AdapterCallback view) {
    }
}
