package unnamed;

/**
 * Holds a Mode and an Option. Both are final once built.
 */
public class AccountPair {
    public final Mode first;
    public final Option second;

    public AccountPair(Mode mode, Option option) {
        this.first = mode;
        this.second = option;
    }
}
