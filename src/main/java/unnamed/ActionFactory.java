/*
 * Maps the action name "fav_bar_refresh" to a new FavoriteBarRefreshTask; any other name gives
 * null.
 */
package unnamed;

public final class ActionFactory implements TaskFactory {
    @Override // unnamed.TaskFactory
    public final BackgroundJob createJob(String actionName) {
        if ("fav_bar_refresh".equals(actionName)) {
            return new FavoriteBarRefreshTask();
        }
        return null;
    }
}
