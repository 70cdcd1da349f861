/*
 * Wraps a single int index that is set in the constructor and never changed afterwards.
 */
package unnamed;

public class IndexHolder {
    public final int index;

    public IndexHolder(int value) {
        index = value;
    }
}
