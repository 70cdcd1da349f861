/*
 * Shows an Extras item's notes as a numbered block of text. bind stores the item and updateView
 * builds one formatted line per note.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;

final class StringListViewHolder extends BaseCardHolder {

    private final TextView textView;
    /**
     * Null until bind runs; updateView does nothing before then.
     */
    private Extras item;

    StringListViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(2131755529);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        item = (Extras) obj;
        updateView();
    }

    @Override
    protected final void updateView() {
        if (item != null) {
            if (Collections.unmodifiableList(item.notes) == null) {
                textView.setText(null);
                return;
            }
            StringBuilder nameBuilder = new StringBuilder("");
            // Numbering starts at 1 because the counter is pre-incremented.
            int itemNumber = 0;
            Iterator iterator
                    = Collections.unmodifiableList(item.notes).iterator();
            while (iterator.hasNext()) {
                nameBuilder.append(itemView.getContext().getString(
                        2131297553, ++itemNumber, (String) iterator.next())).append("\n");
            }
            textView.setText(nameBuilder.toString());
        }
    }
}
