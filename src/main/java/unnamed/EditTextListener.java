/*
 * Receives attach, focus, keyboard and text-clear events from an observable edit text. Attach and
 * detach pass that edit text along.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

public interface EditTextListener {

    void onAttached(ObservableEditText editText);

    void onDetached(ObservableEditText editText);

    void onFocusChanged(ObservableEditText editText, boolean hasFocus);

    void onKeyboardShown();

    void onKeyboardHidden();

    void onTextCleared();

}
