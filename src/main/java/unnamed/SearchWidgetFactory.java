/*
 * Builds a new widget update job for its single task tag and returns null for any other tag.
 */
package unnamed;

public final class SearchWidgetFactory implements TaskFactory {
    @Override
    public final BackgroundJob createJob(String taskTag) {
        switch (taskTag) {
            case "search_and_favorite_widget_update":
                return new SearchAndFavoritesWidget();
            default:
                return null;
        }
    }
}
