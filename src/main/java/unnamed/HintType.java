package unnamed;

/**
 * Each code must be unique, because fromCode returns the first constant with a matching code.
 */
public enum HintType
{
    DISCOVER_READ_MORE(19, 1), 
    MEDIA_LINKS(26, 2), 
    BACK_BUTTON(24, -1),
    // Not requested by code (HomeHintRequester asks for it); 0 is a code no other type has.
    HOME_BUTTON(0, -1, 3);
    
    public final int code;
    /** The most sessions the hint shows in; negative is unlimited. */
    public final int weight;
    /** The most clicks before the hint stops; negative is unlimited. */
    public final int maxClicks;
    
    private HintType(final int code, final int weight) {
        this(code, weight, -1);
    }

    private HintType(final int code, final int weight, final int maxClicks) {
        this.code = code;
        this.weight = weight;
        this.maxClicks = maxClicks;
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

    public final String clickCountKey() {
        return this.name() + "_clicks";
    }

    public final String disabledKey() {
        return this.name() + "_disabled";
    }
    
    /**
     * E.g. MEDIA_LINKS gives "ht26".
     */
    public final String getTag() {
        return "ht" + this.code;
    }
}
