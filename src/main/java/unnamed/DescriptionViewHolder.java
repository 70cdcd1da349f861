/*
 * Shows a BallEntry as a title and a formatted body. The divider view is left for the adapter,
 * which hides it on the last row.
 */
package unnamed;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

final class DescriptionViewHolder extends BaseCardHolder {

    /**
     * Package-visible so SummaryAdapter.bindItem can switch its visibility by position.
     */
    final View dividerView;
    private final View rootView;
    private final TextView bodyView;
    private final TextView titleView;

    DescriptionViewHolder(View view) {
        super(view);
        rootView = view;
        titleView = (TextView) rootView.findViewById(2131755533);
        bodyView = (TextView) rootView.findViewById(2131755534);
        dividerView = rootView.findViewById(2131755532);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        BallEntry entry = (BallEntry) obj;
        // The body text goes through StatCursorMapper.formatText to become styled Spanned text;
        // the title is set unchanged.
        Spanned spanned = StatCursorMapper.formatText(rootView.getContext(), entry.text);
        bodyView.setText(spanned);
        titleView.setText(entry.title);
    }
}
