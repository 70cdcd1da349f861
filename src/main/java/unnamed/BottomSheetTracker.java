package unnamed;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which bottom sheets are up: a sheet is visible from the start of its show animation to
 * the start of its hide animation.
 */
public final class BottomSheetTracker {
    private final Set<View> visibleSheets = new HashSet<>();

    public void setSheetVisible(View sheet, boolean visible) {
        if (visible) {
            visibleSheets.add(sheet);
        } else {
            visibleSheets.remove(sheet);
        }
    }

    public boolean isSheetVisible() {
        return !visibleSheets.isEmpty();
    }
}
