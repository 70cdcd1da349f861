package unnamed;

import com.opera.android.custom_views.ObservableEditText;

import java.util.concurrent.TimeUnit;

/**
 * The main screen's side of the omnibar badge (BadgeController.snackbarHost): the reader mode tip,
 * offered after some enables, shows as a snackbar whose button stops further tips. No edit text
 * reports its events to this host.
 */
public final class ReaderModeTipHost implements EditTextCallback {
    private final BrowserActivity activity;

    public ReaderModeTipHost(BrowserActivity activity) {
        this.activity = activity;
    }

    /** Shows the tip; the listener hears it shown and hears its button. */
    @Override
    public boolean onSuggestionSelected(final LoadListener listener) {
        this.activity.snackbarQueue.enqueue(this.activity.getString(R.string.reader_mode_tip), (int) TimeUnit.SECONDS.toMillis(10L), R.string.reader_mode_tip_ok, ViewTypes.typePrimary, new SnackbarListener() {
            @Override
            public void onAction() {
                listener.onProgress(SnackbarActions.POSITIVE);
            }

            @Override
            public void onDismiss(int reason) {
            }
        });
        listener.onLoaded();
        return true;
    }

    @Override
    public void onEditTextAttached(ObservableEditText observableEditText) {
    }

    @Override
    public void onEditTextChanged(ObservableEditText observableEditText, CharSequence text) {
    }

    @Override
    public void onTextSubmitted(CharSequence text, NavigationSource source) {
    }

    @Override
    public void onUrlSelected(String url) {
    }

    @Override
    public void onEditTextCleared() {
    }

    @Override
    public void onEditTextFocused() {
    }

    @Override
    public void onEditTextBlurred() {
    }

    @Override
    public void onEditTextDismissed() {
    }

    @Override
    public void onEditTextClosed() {
    }
}
