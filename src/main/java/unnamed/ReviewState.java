/*
 * Int constants for review states, with a parser from free text.
 */
package unnamed;

public final class ReviewState {
    public static final int REVIEW = 1;
    public static final int VALIDATED = 2;
    public static final int UNKNOWN = 3;
    private static final int[] VALUES;

    static {
        VALUES = new int[]{REVIEW, VALIDATED, UNKNOWN};
    }

    protected ReviewState() {
    }

    public static int fromString(String state) {
        if (state != null) {
            // Substring checks test "review" first, so text containing both words gives REVIEW;
            // null or neither word gives UNKNOWN.
            return state.contains("review") ? REVIEW : (state.contains("validated") ? VALIDATED: UNKNOWN);
        } else {
            return UNKNOWN;
        }
    }
}
