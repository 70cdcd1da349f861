/*
 * Holds one tab through BaseTabHolder; its constructor is package-private.
 */
package unnamed;

public class TabHolderInternal extends BaseTabHolder {
    TabHolderInternal(Tab tabValue) {
        super(tabValue);
    }
}
