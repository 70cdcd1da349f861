package unnamed;

/**
 * A bookmark was added: the main screen tells so, the Appboy listener counts "Added Bookmark".
 * Holds one DataSource, fixed at construction; no handler reads it.
 */
public class DataHolder {
    public final DataSource data;

    public DataHolder(DataSource data) {
        this.data = data;
    }
}
