package unnamed;

/**
 * Holds a Mode and a RefreshOrigin. Both are final once built.
 */
public class AccountPair {
    public final Mode first;
    public final RefreshOrigin second;

    public AccountPair(Mode mode, RefreshOrigin option) {
        this.first = mode;
        this.second = option;
    }
}
