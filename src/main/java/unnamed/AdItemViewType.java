package unnamed;

public final class AdItemViewType extends ListItem {
    /**
     * Set once when the class loads. EmptyAdViewHolderFactory matches on this value.
     */
    static final int VIEW_TYPE = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
