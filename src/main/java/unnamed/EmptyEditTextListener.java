/*
 * No-op TextEditListener; subclasses can override only onEditStarted and onTextChanged, since the
 * other four callbacks are final and empty.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

public class EmptyEditTextListener implements TextEditListener {
    @Override
    public void onEditStarted(ObservableEditText editText) {
    }

    @Override
    public void onTextChanged(ObservableEditText editText, boolean isChanged) {
    }

    @Override
    public final void onEditFinished(ObservableEditText editText) {
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onSubmitted() {
    }

    @Override
    public final void onCancelled() {
    }
}
