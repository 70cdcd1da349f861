package unnamed;

/**
 * Event carrying a {@link Tab} and a boolean flag.
 */
public class TabFlagEvent extends TabWrapper {

    /**
     * The flag is final and fixed when the event is created.
     */
    public final boolean enabled;

    public TabFlagEvent(Tab tab, boolean enabled) {
        super(tab);
        this.enabled = enabled;
    }

}
