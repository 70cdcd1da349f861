/*
 * Immutable pair of a label string and an int count.
 */
package unnamed;

public final class LabelledValue {
    public final int count;
    public final String label;

    public LabelledValue(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
