/*
 * Holds a tab together with a TabChangeListener given at construction.
 */
package unnamed;

public class TabWithView extends BaseTabHolder {
    public final TabChangeListener view;

    public TabWithView(Tab tab, TabChangeListener pageDelegate) {
        super(tab);
        this.view = pageDelegate;
    }
}
