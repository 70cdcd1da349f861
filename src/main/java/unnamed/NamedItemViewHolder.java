/*
 * Shows a NamedItem's text in one TextView. It is not final because ExpandToggleViewHolder extends
 * it with a toggle icon.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class NamedItemViewHolder extends BaseCardHolder {

    private final TextView textView;

    NamedItemViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(2131755605);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        // The cast throws ClassCastException for any item that is not a NamedItem.
        textView.setText(((NamedItem) obj).text);
    }
}
