package unnamed;

/**
 * Posted the first time a feed video card is clicked, with its type.
 */
public final class ClickedEvent {
    public final String articleType;

    public ClickedEvent(String articleType) {
        this.articleType = articleType;
    }
}
