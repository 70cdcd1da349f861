package unnamed;

/**
 * Posted when a tab shows its loading state.
 */
public final class LoadingEvent extends TabWrapper {

    public LoadingEvent(Tab tab) {
        super(tab);
    }
}
