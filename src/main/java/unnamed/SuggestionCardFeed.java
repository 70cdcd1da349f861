/*
 * List item for the suggestion card; it holds the callback the holder's buttons call, plus a fixed
 * view type.
 */
package unnamed;

public final class SuggestionCardFeed extends ListItem {
    SuggestionCardCallback listener;

    public SuggestionCardFeed() {}

    @Override public final int getViewType() {
        return VIEW_TYPE;
    }

    public static final int VIEW_TYPE = IoUtils.nextViewType();
}
