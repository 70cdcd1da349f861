/*
 * Each favorite kind holds an unmodifiable list of its menu actions, in the given order; only
 * FAVORITE adds the pen after the trash can.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FavoriteKind {
    FAVORITE(FavoriteMenuAction.TRASH_CAN, FavoriteMenuAction.PEN), FAVORITE_NO_EDIT(FavoriteMenuAction.TRASH_CAN), SEARCH_ENGINE(FavoriteMenuAction.TRASH_CAN);

    FavoriteKind(FavoriteMenuAction... buttons) {
        this.buttons = Collections.unmodifiableList(Arrays.asList(buttons));
    }
    public final List<FavoriteMenuAction> buttons;
}
