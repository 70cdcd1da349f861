/*
 * Gives each card category a fixed importance and resolves categories from their lowercase names.
 */
package unnamed;

public enum CardCategory {
    General(CardImportance.LOW),
    Update(CardImportance.HIGH);
    
    public final CardImportance category;

    private CardCategory(CardImportance importance) {
        this.category = importance;
    }

    /**
     * Matches exact lowercase names only, so "General", an unknown name or null yields null.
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
