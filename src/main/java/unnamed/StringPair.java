/*
 * Immutable pair of two strings; the package-level constructor takes an extra byte and delegates.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    StringPair(String first, String second, byte b) {
        this(first, second);
    }
}
