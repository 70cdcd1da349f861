package unnamed;

import com.opera.android.sync.URLColorTable;

/**
 * Wraps the raw table bytes and builds the URLColorTable on first use.
 */
public final class ColorTableHolder {

    private byte[] data = new byte[0];
    private URLColorTable table;

    /*package*/ColorTableHolder(byte[] data) {
        this.data = data;
    }

    /**
     * A non-empty table is built once and then reused.
     */
    public URLColorTable getTable() {
        URLColorTable table = this.table;
        if (table != null) {
            return table;
        }
        table = new URLColorTable(data, data.length);
        // An empty table is not cached, so a later call builds it again
        if (data.length > 0) {
            this.table = table;
        }
        return table;
    }

}
