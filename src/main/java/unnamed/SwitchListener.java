/*
 * Receives the switch button that was clicked.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

public interface SwitchListener {
    void onSwitchClick(SwitchButton switchButton);
}
