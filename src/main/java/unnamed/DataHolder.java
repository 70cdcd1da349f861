package unnamed;

/**
 * Holds one DataSource, fixed at construction.
 */
public class DataHolder {
    public final DataSource data;

    public DataHolder(DataSource data) {
        this.data = data;
    }
}
