/*
 * Wraps a byte array and builds a URLColorTable from it the first time the table is requested.
 */
package unnamed;

import com.opera.android.sync.URLColorTable;

public final class LazyColorTable {

    private byte[] data = new byte [0];
    private URLColorTable table;

    LazyColorTable(byte[] data, byte stub) {
        this(data);
    }

    private LazyColorTable(byte[] data) {
        this.data = data;
    }

    public final URLColorTable getTable() {
        URLColorTable table = this.table;
        if (table == null) {
            table = new URLColorTable(this.data, this.data.length);
            // Only a table built from a non-empty array is cached, so with empty data every call
            // builds a fresh table.
            if (this.data.length > 0) {
                this.table = table;
            }
        }
        return table;
    }
}
