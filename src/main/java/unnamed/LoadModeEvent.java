package unnamed;

/**
 * Posted when a tab's load mode changes.
 */
public final class LoadModeEvent extends TabWrapper {
    public final int mode;

    public LoadModeEvent(Tab tab, int mode) {
        super(tab);
        this.mode = mode;
    }
}
