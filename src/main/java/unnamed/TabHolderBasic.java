/*
 * Holds one tab through BaseTabHolder and adds nothing of its own.
 */
package unnamed;

public class TabHolderBasic extends BaseTabHolder {
    public TabHolderBasic(Tab tabValue) {
        super(tabValue);
    }
}
