package unnamed;

import java.util.List;

/**
 * A cookie rule made of a main pattern and its exceptions.
 */
public final class CookieRule {
    /**
     * The main matcher of this rule.
     */
    public final GlobMatcher pattern;

    /**
     * The exceptions to the main pattern.
     */
    public final List<GlobMatcher> exceptions;

    /**
     * Both arguments are stored as passed; the list is not copied.
     */
    CookieRule(GlobMatcher pattern, List<GlobMatcher> exceptions) {
        this.pattern = pattern;
        this.exceptions = exceptions;
    }
}
