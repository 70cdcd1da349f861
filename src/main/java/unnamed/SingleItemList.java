/*
 * Fixed list with exactly one SingleItemModel carrying the given value, displayed through
 * SingleItemViewFactory.
 */
package unnamed;

import java.util.Collections;

public final class SingleItemList extends FixedItemList {
    public SingleItemList(int value) {
        super(Collections.<ListItem2>singletonList(new SingleItemModel(value)), new SingleItemViewFactory(), null);
    }
}
