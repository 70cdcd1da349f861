package unnamed;

/**
 * The built-in "opera:" pages that only the OBML renderer shows; a restricted one is shown only
 * while every OBML page is allowed.
 */
public enum DebugMode {
    B(false),
    CAMPAIGN(true),
    DEBUG(false),
    FEED(false),
    OPERATOR(true),
    SDV2(true),
    SERVER(false);
    
    public final boolean restricted;

    private DebugMode(boolean restricted) {
        this.restricted = restricted;
    }

    /** The page that an "opera:NAME" url (with any path, query or fragment after NAME) shows. */
    public static DebugMode forUrl(String url) {
        if (url == null || !url.startsWith("opera:")) {
            return null;
        }
        String name = url.substring("opera:".length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                name = name.substring(0, i);
                break;
            }
        }
        return fromString(name);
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
