package unnamed;

/**
 * The entry form BrowserTab keeps of a restored history entry.
 */
public final class SimpleEntry extends EntryImpl {

    public SimpleEntry(int id, String url, String title, byte[] state) {
        super(id, url, title, state);
    }
}
