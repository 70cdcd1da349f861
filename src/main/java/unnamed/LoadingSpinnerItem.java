package unnamed;

/**
 * The loading row of a SpinnerItemList: a spinner with its text (a string resource).
 */
final class LoadingSpinnerItem extends ListItem2 {
    public static final int VIEW_TYPE = AppUtils.nextViewType();

    final int text;

    LoadingSpinnerItem(int text) {
        this.text = text;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
