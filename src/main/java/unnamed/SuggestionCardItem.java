/*
 * List item for the suggestion card; its callback is set by the card and cleared when the card is
 * destroyed.
 */
package unnamed;

public final class SuggestionCardItem extends ListItem2 {
    public static final int VIEW_TYPE = IoUtils.nextViewType();
    SuggestionCardCallback callback;

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
