/*
 * Callbacks for category selection, highlight queries, hint hiding and toggle clicks.
 */
package unnamed;

public interface NewsCategoryListener {
    void onPositionSelected(int position);
    boolean isItemHighlighted(int position);
    void onHideHint();
    void onSelectedItemTapped();
    void onToggleClicked();
}
