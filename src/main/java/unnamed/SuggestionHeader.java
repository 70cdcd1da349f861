package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

/**
 * The row above the suggestion list: the typed text, which a tap searches with the selected
 * engine. HeaderShowTask and HeaderHideTask slide it in and out.
 */
final class SuggestionHeader {
    final View headerView;
    private final TextView textView;

    SuggestionHeader(View frame, final SuggestionActionListener listener) {
        headerView = frame.findViewById(R.id.suggestion_header);
        textView = (TextView) headerView.findViewById(R.id.suggestion_header_text);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textView.getText().toString();
                listener.onSuggestionPrimary(new Suggestion(SuggestionType.SEARCH, text, text, 0));
            }
        });
    }

    /** Shown only while there is text. */
    void setText(String text) {
        textView.setText(text);
        headerView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void setShown(boolean shown) {
        headerView.setTranslationY(0);
        headerView.setAlpha(1f);
        headerView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
