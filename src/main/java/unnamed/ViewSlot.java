/*
 * Mutable record pairing a view with its position, span size and view type; viewType starts at -1.
 */
package unnamed;

import android.view.View;

public final class ViewSlot {
    public int position;
    public View view;
    public int spanSize;
    public int viewType = -1;

    private ViewSlot() {
    }

    public ViewSlot(byte unused) {
        this();
    }
}
