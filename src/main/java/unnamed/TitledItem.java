package unnamed;

/** An item with a label. */
public interface TitledItem extends LabeledItem {

    /**
     * Returns the label shown for this item.
     */
    String getLabel();

}
