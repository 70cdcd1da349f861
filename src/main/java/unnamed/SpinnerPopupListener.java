package unnamed;

import android.view.View;

/**
 * Hears which row of a SpinnerPopup was picked (the row view and its index).
 */
public interface SpinnerPopupListener {
    void onItemSelected(View view, int index);
}
