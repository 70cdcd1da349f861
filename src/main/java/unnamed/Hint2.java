/*
 * Contract for a hint shown over an activity: show, hide with or without animation, enabled state,
 * dismissal and showing queries, touch listener, type and unsubscribing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public interface Hint2 {

    void setTouchListener(View.OnTouchListener onTouchListener);

    void setEnabled(boolean enabled);

    boolean isDismissed();

    boolean isEnabled();

    void unsubscribe();

    View.OnTouchListener getTouchListener();

    HintType getType();

    void show(Activity activity);

    void hideAnimated();

    void hideNow();

    boolean isShowing();
}
