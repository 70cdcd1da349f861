/*
 * Handles the keyboard action in the location field. When the clear button is enabled, which
 * CounterTextWatcher does only for non-blank text, the fragment's input ends with the true flag.
 * Every action returns true, so the event counts as consumed even when nothing happens.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {

    final DownloadLocationFragment owner;

    private EditorActionHandler(DownloadLocationFragment downloadLocationFragment) {
        owner = downloadLocationFragment;
    }

    EditorActionHandler(DownloadLocationFragment downloadLocationFragment, byte unused) {
        this(downloadLocationFragment);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (owner.clearButton.isEnabled()) {
            DownloadLocationFragment.onInputDone(owner, true);
        }
        return true;
    }
}
