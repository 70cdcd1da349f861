package unnamed;

public enum CardCategory {
    General(Level2.LOW),
    Update(Level2.HIGH);
    
    public final Level2 category;

    private CardCategory(Level2 level2) {
        this.category = level2;
    }

    /**
     * Matches the lowercase names exactly; any other string, including null, returns null.
     */
    public static CardCategory fromName(String str) {
        if ("general".equals(str)) {
            return General;
        }
        if ("update".equals(str)) {
            return Update;
        }
        return null;
    }
}
