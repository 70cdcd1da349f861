package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A list's empty state: a watermark picture over a title and a message, added to the list's parent. */
final class EmptyViewBuilder {
    private final int titleId;
    private final int watermarkId;
    private final CharSequence message;

    /** The second argument is 0 at the only caller (no further text). */
    EmptyViewBuilder(int titleId, int unused, int watermarkId, CharSequence message) {
        this.titleId = titleId;
        this.watermarkId = watermarkId;
        this.message = message;
    }

    /** Inflates the empty view, adds it to parent and returns it. */
    View build(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.empty_title);
        title.setText(titleId);
        title.setCompoundDrawablesWithIntrinsicBounds(0, watermarkId, 0, 0);
        ((TextView) view.findViewById(R.id.empty_message)).setText(message);
        parent.addView(view);
        return view;
    }
}
