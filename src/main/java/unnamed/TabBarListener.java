/*
 * Callbacks the tab bar uses for selection, reselection, selectability checks and the scroll
 * button.
 */
package unnamed;

public interface TabBarListener
{
    void select(int index);

    void onReselect();

    boolean canSelect(int index);

    void onArrowClick();
}
