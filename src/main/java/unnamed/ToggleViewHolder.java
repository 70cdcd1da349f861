/*
 * Row holder that shows a league's name and a switch set from its selected flag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.SwitchCompat;

final class ToggleViewHolder extends BaseCardHolder {

    private final TextView labelView;
    private final SwitchCompat toggleView;
    League item;

    ToggleViewHolder(View view) {
        super(view);
        labelView = (TextView) view.findViewById(R.id.title);
        toggleView = (SwitchCompat) view.findViewById(R.id.toggle);
    }

    @Override
    public final void bind(Object item) {
        super.bind(item);
        // The league is stored before the listener is set, and the listener reads it when the
        // switch changes, so it always acts on the league bound at that time.
        this.item = (League) item;
        labelView.setText(this.item.name);
        toggleView.setChecked(this.item.selected);
        toggleView.setOnCheckedChangeListener(new ToggleCheckListener(this));
    }
}
