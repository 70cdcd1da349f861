package unnamed;

/**
 * The name some callers give the saved-login store, RuleStore: logins of HTTP auth dialogs
 * (one per host) and of page forms (a list per page).
 */
final class CacheIndex {

    private CacheIndex() {
    }

    /** Loads the stored logins, moving the legacy file's ones over. */
    static void init() {
        RuleStore.migrateLegacy();
    }

    static void commit() {
        RuleStore.saveRules();
    }

    /** The HTTP auth login (user name, password) of a host, or null. */
    static StringPair get(String host) {
        return RuleStore.getRule(host);
    }

    static StringPair a(String host) {
        return get(host);
    }

    static void put(String host, String username, String password) {
        RuleStore.putRule(host, username, password);
    }

    /** Adds a page login taken over from an older store, unless it is known already. */
    static void storePassword(String host, String username, String password) {
        RuleStore.addDefaultRule(host, username, password);
    }

    /** The page's logins as a JSON array of objects, for the autofill script. */
    static String getCredentialsJson(String pageUrl) {
        return RuleStore.toJson(pageUrl);
    }

    /**
     * Stores (or, with check set, only checks) the login of a page form; returns a StoreResult
     * value. type names the form field set the login came from.
     */
    static int saveCredential(String pageUrl, String username, String password, String type,
            java.util.Map<String, String> fields, boolean update, boolean check) {
        return RuleStore.storeRule(pageUrl, type, username, password, fields, update, check);
    }
}
