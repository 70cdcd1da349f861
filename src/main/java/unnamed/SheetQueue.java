package unnamed;

import java.util.ArrayDeque;

/**
 * Sheets waiting until neither a dialog nor a sheet is up.
 */
public final class SheetQueue extends ArrayDeque<SheetDescriptor> {
    final SheetManager manager;

    public SheetQueue(SheetManager manager) {
        this.manager = manager;
    }

    public void enqueue(SheetDescriptor sheet) {
        add(sheet);
    }
}
