package unnamed;

import com.opera.android.custom_views.ObservableEditText;

/**
 * Callbacks of a StylingEditText: focus, the soft keyboard shown (on focus) or closed with back,
 * editing started and finished (focus gained and lost), and the keyboard's done action.
 */
public interface TextEditListener {

    void onFocusChanged(ObservableEditText editText, boolean hasFocus);

    void onKeyboardShown();

    void onKeyboardHidden();

    void onEditStarted();

    void onEditFinished(ObservableEditText editText);

    void onEditorDone(ObservableEditText editText);
}
