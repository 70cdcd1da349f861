/*
 * Returning true consumes the key event in the popup's panel window.
 */
package unnamed;

import android.view.KeyEvent;

public interface OnBackKeyListener {
    boolean onKey(KeyEvent keyEvent);
}
