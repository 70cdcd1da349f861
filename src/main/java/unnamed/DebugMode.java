package unnamed;

public enum DebugMode {
    B(false),
    CAMPAIGN(true),
    DEBUG(false),
    FEED(false),
    OPERATOR(true),
    SDV2(true),
    SERVER(false);
    
    public final boolean enabled;

    private DebugMode(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns null for unknown names instead of throwing. Case is ignored because the value is
     * upper-cased first.
     */
    public static DebugMode fromString(String value) {
        String normalized = StringUtils.nullIfEmpty(value);
        if (normalized != null) {
            try {
                return valueOf(normalized.toUpperCase());
            } catch (IllegalArgumentException e) {
            }
        }
        return null;
    }
}
