/*
 * Pairs an action string with a Bundle of extras; neither reference can be reassigned once built.
 */
package unnamed;

import android.os.Bundle;

final class BrowserRootData {
    final String action;
    final Bundle extras;
    
    BrowserRootData(final String action, final Bundle extras) {
        this.action = action;
        this.extras = extras;
    }
}
