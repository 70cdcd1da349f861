package unnamed;

/**
 * ConfigState's modes: the one it starts in and the standard one; every mode but the standard one
 * counts as custom.
 */
final class Modes {
    static final int INITIAL = 0;
    static final int STANDARD = 1;

    private Modes() {
    }
}
