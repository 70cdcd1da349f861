package unnamed;

/**
 * A history entry with fixed values.
 */
public class EntryImpl implements Entry {
    private final int id;
    private final String url;
    private final String title;
    private final byte[] state;

    public EntryImpl(int id, String url, String title, byte[] state) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.state = state;
    }

    /** An entry for a URL not visited yet: no id, title or state. */
    public EntryImpl(String url) {
        this(0, url, "", null);
    }

    /** The same entry under another title. */
    public static EntryImpl withTitle(Entry entry, String title) {
        return new EntryImpl(entry.getId(), entry.getUrl(), title, entry.getState());
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final byte[] getState() {
        return this.state;
    }
}
