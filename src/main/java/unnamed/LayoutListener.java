/*
 * Receives the bottom padding to reserve, the full toolbar height, and whether the toolbar is
 * shown.
 */
package unnamed;

public interface LayoutListener {
    void onLayoutChanged(int bottomPadding, int bottomOffset, boolean visible);
}
