/*
 * Callbacks for the rate prompt's outcomes: open the store, rate later, closed, or dismissed
 * early.
 */
package unnamed;

import android.app.Application;

public interface RateLaterListener {
    void onLater();
    void onOpenStore(Application application);
    void onClosed(boolean cancelled);
    void onDismissedEarly();
}
