/*
 * Interface an owner implements to hear about an ObservableEditText being attached, edited and
 * submitted, and about URL or suggestion selection, clearing, focus changes and closing. Only
 * onSuggestionSelected returns a value.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

public interface EditTextCallback {
  void onEditTextAttached(ObservableEditText observableEditText);
  void onEditTextChanged(ObservableEditText observableEditText, CharSequence text);
  void onTextSubmitted(CharSequence text, NavigationSource source);
  void onUrlSelected(String url);
  boolean onSuggestionSelected(LoadListener loadListener);
  void onEditTextCleared();
  void onEditTextFocused();
  void onEditTextBlurred();
  void onEditTextDismissed();
  void onEditTextClosed();
}
