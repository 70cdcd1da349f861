package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FavoriteKind {
    FAVORITE(EditAction.TRASH_CAN, EditAction.PEN), FAVORITE_NO_EDIT(EditAction.TRASH_CAN), SEARCH_ENGINE(EditAction.TRASH_CAN);

    FavoriteKind(EditAction... buttons) {
        // The button list is read-only and keeps the order given.
        this.buttons = Collections.unmodifiableList(Arrays.asList(buttons));
    }
    public final List<EditAction> buttons;
}
