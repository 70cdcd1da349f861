package unnamed;

/**
 * The party of a request as ScopedRule's mask names it: a rule whose mask equals the request's
 * party does not apply to it, and ANY applies to both.
 */
final class Scope {
    static final int ANY = 0;
    static final int FIRST_PARTY = 1;
    static final int THIRD_PARTY = 2;

    private Scope() {
    }
}
