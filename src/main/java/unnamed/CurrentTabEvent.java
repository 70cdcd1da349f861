package unnamed;

/**
 * Posted when something about a tab changed that its badge and banners show.
 */
public final class CurrentTabEvent extends TabWrapper {

    public CurrentTabEvent(Tab tab) {
        super(tab);
    }
}
