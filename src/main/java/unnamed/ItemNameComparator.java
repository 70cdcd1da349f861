/*
 * Orders items with folders before everything else, then by plain case-sensitive String comparison
 * of the names taken from the given resources. For example, a folder named "b" sorts before a file
 * named "a".
 */
package unnamed;

import android.content.res.Resources;

import java.util.Comparator;

public final class ItemNameComparator<I extends SelectableItem> implements Comparator {
    private final Resources resources;

    private ItemNameComparator(Resources resources) {
        this.resources = resources;
    }

    public static <I extends SelectableItem> ItemNameComparator<I> of(Resources resources) {
        return new ItemNameComparator(resources);
    }

    @Override
    public final int compare(Object left, Object right) {
        SelectableItem a = (SelectableItem) left;
        SelectableItem b = (SelectableItem) right;
        String nameA = a.getName(this.resources);
        String nameB = b.getName(this.resources);
        boolean folderA = a.getKind() == ItemKind.FOLDER;
        // Only items that are both folders or both non-folders fall through to comparing names.
        return folderA != (b.getKind() == ItemKind.FOLDER) ? folderA ? -1 : 1 : nameA.compareTo(nameB);
    }
}
