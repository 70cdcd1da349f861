/*
 * Holds one immutable string value. The byte constructor ignores its argument.
 */
package unnamed;

public class Label {
    public final String value;

    private Label(String value) {
        this.value = value;
    }

    public Label(String value, byte b) {
        this(value);
    }
}
