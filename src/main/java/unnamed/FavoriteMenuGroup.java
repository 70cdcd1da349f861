/*
 * Fixed sets of menu actions per item kind; only FAVORITE offers PEN, which FavoriteEventHandler
 * turns into an edit screen.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FavoriteMenuGroup {
    FAVORITE(FavoriteMenuAction.TRASH_CAN, FavoriteMenuAction.PEN),
    FAVORITE_NO_EDIT(FavoriteMenuAction.TRASH_CAN),
    SEARCH_ENGINE(FavoriteMenuAction.TRASH_CAN);

    public final List<FavoriteMenuAction> actions;

    FavoriteMenuGroup(FavoriteMenuAction... actions) {
        this.actions = Collections.unmodifiableList(Arrays.asList(actions));
    }
}
