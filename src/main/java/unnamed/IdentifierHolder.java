/*
 * Immutable holder for a single int identifier value.
 */
package unnamed;

public class IdentifierHolder {
    public final int identifier;

    public IdentifierHolder(int identifier) {
        this.identifier = identifier;
    }
}
