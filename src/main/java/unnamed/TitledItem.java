package unnamed;

/** An item with a label: the link or image a page's context menu was opened on. */
public interface TitledItem {

    /**
     * Returns the label shown for this item.
     */
    String getLabel();

    /** The page the item is on. */
    TabChangeListener getPage();

    String getUrl();
}
