package unnamed;

import java.util.List;

/**
 * A source of content items that notifies its listeners.
 */
public interface ListSource {
    /**
     * Returns the items set in the most recent update.
     */
    List<CategoryContentItem> getItems();

    /**
     * Adds a listener.
     */
    void addListener(ListSourceListener listener);

    /**
     * Returns the source of change that caused the latest items to be set.
     */
    LowercasePair getChangeSource();

    /**
     * Removes a listener previously attached using {@link #addListener}.
     */
    void removeListener(ListSourceListener listener);
}
