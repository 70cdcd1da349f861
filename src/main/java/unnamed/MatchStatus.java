/*
 * Match lifecycle states, with a parser from fixed lowercase strings.
 */
package unnamed;

public enum MatchStatus {
    NOT_STARTED,
    STARTED,
    COMPLETED,
    OTHER;

    /**
     * Matching is exact and case-sensitive; null or any other text, e.g. "Started", maps to OTHER.
     */
    public static MatchStatus fromString(String value) {
        MatchStatus status;
        if (value == null) {
            status = OTHER;
        } else {
            switch (value) {
                default: {
                    status = OTHER;
                    break;
                }
                case "notstarted": {
                    status = NOT_STARTED;
                    break;
                }
                case "started": {
                    status = STARTED;
                    break;
                }
                case "completed": {
                    status = COMPLETED;
                    break;
                }
            }
        }
        return status;
    }
}
