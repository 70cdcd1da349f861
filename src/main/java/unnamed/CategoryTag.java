/*
 * Immutable holder for one string value, set at construction.
 */
package unnamed;

public class CategoryTag {
    public final String value;

    CategoryTag(String value) {
        this.value = value;
    }
}
