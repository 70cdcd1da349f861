/*
 * List item that carries a string id; every instance reports the same view type, taken once from
 * IoUtils.nextViewType when the class is initialized.
 */
package unnamed;

public final class FeedItemWithId extends ListItem
{
    public static final int VIEW_TYPE = IoUtils.nextViewType();

    final String itemId;

    public FeedItemWithId(String itemId)
    {
        this.itemId = itemId;
    }

    public final int getViewType()
    {
        return VIEW_TYPE;
    }
}
