/*
 * Base settings entry holding title, summary and collapsed flag; restoreState does nothing by
 * default.
 */
package unnamed;

import android.os.Bundle;

public abstract class SettingsItem {
    NotificationBuilder owner;
    CharSequence title;
    CharSequence summary;
    boolean collapsed = false;

    public void restoreState(Bundle stateBundle) {
    }

}
