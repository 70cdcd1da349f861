/*
 * Base panel: a container view, a PanelState value set by callers, and a reset hook that does
 * nothing here.
 */
package unnamed;

import android.view.ViewGroup;

class PanelBase {
    public final ViewGroup container;
    @PanelState public int state;

    PanelBase(ViewGroup parent) {
        container = parent;
    }

    public void reset() {
    }

}
