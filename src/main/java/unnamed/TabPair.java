/*
 * Holds two tabs, first and second, in final fields.
 */
package unnamed;

public class TabPair {

    public final Tab first;
    public final Tab second;


    public TabPair(final Tab first, final Tab second) {
        this.first = first;
        this.second = second;
    }
}
