package unnamed;

/**
 * Each code must be unique, because fromCode returns the first constant with a matching code.
 */
public enum HintType
{
    DISCOVER_READ_MORE(19, 1), 
    MEDIA_LINKS(26, 2), 
    BACK_BUTTON(24, -1);
    
    public final int code;
    public final int weight;
    
    private HintType(final int code, final int weight) {
        this.code = code;
        this.weight = weight;
    }
    
    /**
     * Returns null for a code no constant has.
     */
    public static HintType fromCode(final int code) {
        for (final HintType hintType : values()) {
            if (hintType.code == code) {
                return hintType;
            }
        }
        return null;
    }
    
    /**
     * Keys are built from the constant name, e.g. "MEDIA_LINKS_count", so renaming a constant
     * changes its stored keys.
     */
    public final String getCountKey() {
        return this.name() + "_count";
    }
    
    public final String getDateKey() {
        return this.name() + "_date";
    }
    
    public final String getSessionKey() {
        return this.name() + "_session";
    }
    
    /**
     * E.g. MEDIA_LINKS gives "ht26".
     */
    public final String getTag() {
        return "ht" + this.code;
    }
}
