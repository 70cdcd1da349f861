package unnamed;

/**
 * A history entry read from the web view's back/forward list.
 */
public final class BasicEntry extends EntryImpl {

    public BasicEntry(int id, String url, String title, byte[] state) {
        super(id, url, title, state);
    }
}
