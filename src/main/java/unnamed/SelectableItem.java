/*
 * A list entry with a kind, a display name and a navigability check.
 */
package unnamed;

import android.content.res.Resources;

public interface SelectableItem {
    int getKind();

    String getName(Resources resources);

    boolean isNavigable();
}
