/*
 * Keeps one shared, eagerly created mode setting; any mode other than the standard one counts as
 * custom.
 */
package unnamed;

public final class ConfigState {
    private static final ConfigState instance;
    int mode = Modes.INITIAL;

    protected ConfigState() {
    }

    static ConfigState getInstance() {
        return instance;
    }

    public final boolean isCustomMode() {
        return mode != Modes.STANDARD;
    }

    static {
        instance = new ConfigState();
    }
}
