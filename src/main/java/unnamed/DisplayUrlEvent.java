package unnamed;

/**
 * Posted when the address that a tab shows in the omnibar changes.
 */
public final class DisplayUrlEvent extends TabWrapper {
    public final String url;

    public DisplayUrlEvent(Tab tab, String url) {
        super(tab);
        this.url = url;
    }
}
