/*
 * Holds one tab through BaseTabHolder and adds nothing of its own.
 */
package unnamed;

public class TabHolderPlain extends BaseTabHolder {
    public TabHolderPlain(Tab tab) {
        super(tab);
    }
}
