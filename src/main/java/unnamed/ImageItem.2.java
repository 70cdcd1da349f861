package unnamed;

public final class ImageItem extends ListItem2 {
    /**
     * Assigned once at class load and shared by every instance.
     */
    static final int VIEW_TYPE = AppUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
