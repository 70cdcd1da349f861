/*
 * Search categories with lowercase string values. toString returns the value, and fromValue maps a
 * value back to its category, returning OTHER for unknown strings or null.
 */
package unnamed;

public enum SearchCategory {
    WEB("web"),
    SHOPPING("shopping"),
    VIDEO("video"),
    IMAGES("images"),
    APPS("apps"),
    NEWS("news"),
    OTHER("other");
    
    private final String value;

    private SearchCategory(String str) {
        this.value = str;
    }

    public static SearchCategory fromValue(String str) {
        for (SearchCategory searchCategory : values()) {
            if (searchCategory.toString().equals(str)) {
                return searchCategory;
            }
        }
        return OTHER;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
