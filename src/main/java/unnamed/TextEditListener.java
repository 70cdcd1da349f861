package unnamed;

import com.opera.android.custom_views.ObservableEditText;

/**
 * An EditTextListener that also hears when editing starts and finishes (the field gains and loses
 * focus) and when the keyboard's done action is pressed; a StylingEditText reports these.
 */
public interface TextEditListener extends EditTextListener {

    void onEditStarted();

    void onEditFinished(ObservableEditText editText);

    void onEditorDone(ObservableEditText editText);
}
