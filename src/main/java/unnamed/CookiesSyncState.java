package unnamed;

import java.util.List;

/**
 * The cookie sync settings pushed by the server (CookiesSyncContent's payload). A null field was
 * not in the payload.
 */
final class CookiesSyncState {
    final Boolean syncEnabled;
    final Boolean dryRunEnabled;
    final Integer maxDomainCookieSize;
    final Integer maxCookieNameSize;
    final Integer maxCookieSize;
    final List<CookieRule> allowRules;
    final List<CookieRule> blockRules;
    final List<CookieRule> rewriteRules;

    CookiesSyncState(Boolean syncEnabled, Boolean dryRunEnabled, Integer maxDomainCookieSize,
            Integer maxCookieNameSize, Integer maxCookieSize, List<CookieRule> allowRules,
            List<CookieRule> blockRules, List<CookieRule> rewriteRules) {
        this.syncEnabled = syncEnabled;
        this.dryRunEnabled = dryRunEnabled;
        this.maxDomainCookieSize = maxDomainCookieSize;
        this.maxCookieNameSize = maxCookieNameSize;
        this.maxCookieSize = maxCookieSize;
        this.allowRules = allowRules;
        this.blockRules = blockRules;
        this.rewriteRules = rewriteRules;
    }
}
