/*
 * Updates the download location fragment on each edit of its text field. It writes a note built
 * from the text's byte length and the number 255 into the hint view, and enables the clear button
 * only for text that is not blank.
 */
package unnamed;

import android.text.Editable;

final class CounterTextWatcher extends SimpleTextWatcher {

    final DownloadLocationFragment owner;

    private CounterTextWatcher(DownloadLocationFragment owner) {
        this.owner = owner;
    }

    CounterTextWatcher(DownloadLocationFragment owner, byte unused) {
        this(owner);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();

        int length = DownloadUtils.getByteLength(text);

        String note = owner.getContext().getString(R.string.downloads_path_note, length, Integer.valueOf(255));
        this.owner.pathHintView.setText(note);

        // Whitespace-only text counts as empty, so "   " disables the button; EditorActionHandler
        // checks this enabled state before it accepts input.
        this.owner.clearButton.setEnabled(!text.trim().isEmpty());
    }

}
