/*
 * Immutable holder of two int values set once in the constructor.
 */
package unnamed;

public class FindResult {
    public final int first;
    public final int second;

    public FindResult(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
