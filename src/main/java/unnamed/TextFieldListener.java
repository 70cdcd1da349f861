package unnamed;

import com.opera.android.custom_views.ObservableEditText;

final class TextFieldListener implements EditTextListener {

    final DownloadLocationFragment owner;

    TextFieldListener(DownloadLocationFragment owner) {
        this.owner = owner;
    }

    TextFieldListener(DownloadLocationFragment owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onTextCleared() {
        // Clearing the field and every loss of focus end the input with the false flag (the typed
        // name is dropped), unlike the editor action.
        DownloadLocationFragment.onInputDone(this.owner, false);
    }

    @Override
    public final void onFocusChanged(ObservableEditText text, boolean hasFocus) {
        if (!hasFocus) {
            DownloadLocationFragment.onInputDone(this.owner, false);
        }
    }

    @Override
    public final void onAttached(ObservableEditText text) {
    }

    @Override
    public final void onDetached(ObservableEditText text) {
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
    }

}
