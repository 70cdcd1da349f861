package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Appboy SDK's in-app message display manager (its servers cannot be had, so no
 * in-app message ever arrives): the one instance keeps the activity messages are shown in, the view
 * of the message on screen, whether one is being displayed, and a message waiting for an activity.
 * AppboyFragment clears them when the activity pauses. The app's filter gets each message first;
 * the stand-in draws no message view of its own.
 */
public final class InAppMessageDisplayManager {
    private static final InAppMessageDisplayManager INSTANCE = new InAppMessageDisplayManager();

    public Activity activity;
    public Context appContext;
    public View messageView;
    public final AtomicBoolean displayingMessage = new AtomicBoolean();
    public aar pendingMessage;
    /** Registered once on the SDK's new in-app message channel. */
    public Subscriber listener;
    /** Decides first whether the app handles a message itself. */
    public acd filterListener;

    public static InAppMessageDisplayManager getInstance() {
        return INSTANCE;
    }

    /** Takes the message on screen away. */
    public void dismiss() {
        if (messageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) messageView.getParent()).removeView(messageView);
        }
        messageView = null;
        displayingMessage.set(false);
    }

    /** Hands a message to the app's filter; without an activity it waits for one. */
    public void show(aar message) {
        if (activity == null) {
            pendingMessage = message;
        } else if (filterListener != null) {
            filterListener.a(message);
        }
    }

    /** Shows each new in-app message the SDK announces. */
    public static final class Subscriber implements aao<aap> {
        private final InAppMessageDisplayManager manager;

        public Subscriber(InAppMessageDisplayManager manager) {
            this.manager = manager;
        }

        @Override
        public void a(aap event) {
            manager.show(event.a);
        }
    }
}
