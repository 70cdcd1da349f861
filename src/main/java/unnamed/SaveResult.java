package unnamed;

/**
 * How the browser asks about saving a login, from what storing it would do: nothing to ask when
 * it is already stored (or saving is off), a replace question for a changed password, a save
 * question for a new login.
 */
final class SaveResult {
    static final int NEW = StoreResult.ADDED;
    static final int REPLACE = StoreResult.UPDATED;
    static final int NO_PROMPT = StoreResult.UNCHANGED;

    private SaveResult() {
    }
}
