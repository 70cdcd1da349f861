/*
 * Holds one text value that is fixed at construction.
 */
package unnamed;

public class NamedString {
    public final String text;
    public NamedString(String text) {
        this.text = text;
    }
}
