package unnamed;

/**
 * Wrapper class for {@link Tab}-related events.
 */
public class TabMarkerEvent extends TabWrapper {

    /**
     * Carries only the tab, with no further data.
     */
    public TabMarkerEvent(Tab tab) {
        super(tab);
    }

}
