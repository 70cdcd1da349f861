package unnamed;

/**
 * What RuleStore.storeRule did with a login: added a new one, updated the password of a known
 * one, or left the store as it was.
 */
final class StoreResult {
    static final int ADDED = 0;
    static final int UPDATED = 1;
    static final int UNCHANGED = 2;

    private StoreResult() {
    }
}
