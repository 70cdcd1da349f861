/*
 * Text watcher that makes FavoriteEditFragment re-evaluate its save button after every edit; only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldTextWatcher implements TextWatcher {
    final FavoriteEditFragment owner;

    private FieldTextWatcher(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    /**
     * The byte parameter is ignored and only selects this constructor.
     */
    FieldTextWatcher(FavoriteEditFragment owner, byte b) {
        this(owner);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
