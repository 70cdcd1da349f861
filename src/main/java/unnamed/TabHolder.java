/*
 * Holds one GestureEvent in a final field set by a package-private constructor.
 */
package unnamed;

public class TabHolder {
    public final GestureEvent tab;

    TabHolder(GestureEvent tab) {
        this.tab = tab;
    }
}
