/*
 * A panel whose label text and leading drawable PromoBanner sets before showing it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

final class TextPanel extends PanelBase {

    public final TextView label;

    TextPanel(ViewGroup parent, TextView message) {
        super(parent);
        label = message;
    }
}
