/*
 * View holder for a tap hint whose text is set once at construction from a localized string.
 */
package unnamed;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

final class TapHintViewHolder extends ListItemViewHolder {

    TapHintViewHolder(final View view) {
        super(view);
        final TextView hint = (TextView) view.findViewById(R.id.hint_text);
        // The spans are applied to the string with a tag pair of <tap> and </tap> and a foreground
        // color span built from a color resource.
        hint.setText(IoUtils.applySpans(
                view.getContext().getString(R.string.page_action_tap_hint), new SpanTag[]{new SpanTag(
                        "<tap>",
                        "</tap>",
                        new ForegroundColorSpan(
                                ff.c(view.getContext(), R.color.report_dialog_item_bg_color_pressed)))}));
    }
}
