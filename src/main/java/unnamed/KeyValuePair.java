/*
 * Pair of a name string and a value string, both fixed at construction.
 */
package unnamed;

public final class KeyValuePair {
    public final String name;

    public final String value;

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
