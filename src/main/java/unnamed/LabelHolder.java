/*
 * Mutable holder for one label string, reassignable after construction.
 */
package unnamed;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
