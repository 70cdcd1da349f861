package unnamed;

import com.opera.android.custom_views.ObservableEditText;

final class TextFieldListener extends ObservableEditTextListener {

    final DownloadLocationFragment owner;

    private TextFieldListener(DownloadLocationFragment owner) {
        this.owner = owner;
    }

    TextFieldListener(DownloadLocationFragment owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onTextEdited(ObservableEditText text) {
        // Every edit and every loss of focus commits the input with the false flag, unlike the
        // editor action.
        DownloadLocationFragment.onInputDone(this.owner, false);
    }

    @Override
    public final void onFocusChanged(ObservableEditText text, boolean hasFocus) {
        if (!hasFocus) {
            DownloadLocationFragment.onInputDone(this.owner, false);
        }
    }

}
