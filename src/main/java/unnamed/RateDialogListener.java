/*
 * Callbacks a rating dialog uses to report how the user left it.
 */
package unnamed;

import android.app.Application;

public interface RateDialogListener {
    void onSkip();
    void onRateNow(Application application);
    void onCancelled(boolean userCancelled);
    void onTooSoon();
}
