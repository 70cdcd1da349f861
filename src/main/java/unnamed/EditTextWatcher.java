/*
 * Text watcher shared by the edit fragment's title and URL fields. After any edit it asks the
 * owner to re-validate the input and enable or disable the save button; the other two callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {
    final FavoriteEditFragment owner;

    EditTextWatcher(final FavoriteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        owner.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
