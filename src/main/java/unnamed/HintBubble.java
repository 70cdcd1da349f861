package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A hint's speech bubble, inflated from its layout; its hint_text view shows the hint's text.
 */
final class HintBubble {
    final View view;

    HintBubble(Activity activity, int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    void setText(CharSequence text) {
        ((TextView) view.findViewById(R.id.hint_text)).setText(text);
    }
}
