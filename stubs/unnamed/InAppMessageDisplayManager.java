package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Appboy SDK's in-app message display manager (its servers cannot be had, so no
 * in-app message ever arrives): the one instance keeps the activity messages are shown in, the view
 * of the message on screen, whether one is being displayed, and a message waiting for an activity.
 * AppboyFragment clears them when the activity pauses.
 */
public final class InAppMessageDisplayManager {
    private static final InAppMessageDisplayManager INSTANCE = new InAppMessageDisplayManager();

    public Activity activity;
    public View messageView;
    public final AtomicBoolean displayingMessage = new AtomicBoolean();
    public Object pendingMessage;

    public static InAppMessageDisplayManager getInstance() {
        return INSTANCE;
    }
}
