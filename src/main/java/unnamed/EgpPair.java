/*
 * Immutable pair of two Tab references, first and second.
 */
package unnamed;

public class EgpPair {

    public final Tab first;
    public final Tab second;

    public EgpPair(Tab first, Tab second) {
        this.first = first;
        this.second = second;
    }
}
