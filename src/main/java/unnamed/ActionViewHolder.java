/*
 * Row holder that shows a fixed text label and runs one supplied action when the row is clicked.
 * It ignores padding requests, so the inflated view keeps its own spacing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class ActionViewHolder extends ImpressionViewHolder {
    final Runnable action;

    ActionViewHolder(View itemView, Runnable action, String text) {
        super(itemView);
        this.action = action;
        ((TextView) itemView.findViewById(2131755220)).setText(text);
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        // The listener is set again on each bind, replacing the previous one, and it runs the
        // action given at construction.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionViewHolder.this.action.run();
            }
        });
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }
}
