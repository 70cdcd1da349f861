/*
 * Routes messaging events between the client, the in-app display and the card UI, gated by
 * readiness flags. startSession sends its request only when pendingStart, sessionReady and
 * activityReady all hold, and then clears pendingStart. Once both readiness flags hold,
 * onActivityResumed runs a one-time setup of the display manager. That setup installs the
 * AcceptanceHandler as its filter, which passes accepted messages back to onMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class ChannelHandler implements MessageListener {
    private static final String TAG = ChannelHandler.class.getSimpleName();
    boolean activityReady;
    private final AcceptanceHandler inAppListener;
    boolean inAppStarted;
    boolean pendingStart;
    boolean pushEnabled;
    boolean sessionReady;

    public ChannelHandler() {
        this.inAppListener = new AcceptanceHandler(this);
    }

    final void startSession() {
        if (pendingStart && sessionReady && activityReady) {
            zq client = zq.a(AppContext.getContext());
            // The request is built and submitted while holding the client's j lock; any exception
            // goes to client.a instead of being thrown.
            synchronized (client.j) {
                try {
                    sn request = client.g;
                    tp job = new tp();
                    job.d = new tm();
                    request.a(job);
                } catch (Exception e) {
                    client.a(e);
                }
            }
            // Cleared even when submission threw, so a failed start is not retried until
            // pendingStart is set again.
            pendingStart = false;
        }
    }

    @Override
    public final void onMessage(final aaz message) {
        // With pushEnabled false the message is dropped; otherwise a RunnableHolder is posted
        // first, then the card is added as a fragment with transit style 0.
        if (this.pushEnabled) {
            EventBus.post(new RunnableHolder());
            FragmentTransitionBuilder transition = FragmentTransitionOptions.builder(CardFragment.newInstance(message));
            transition.transition = TransitionMode.ADD;
            transition.transitStyle = 0;
            EventBus.post(transition.build());
        }
    }


    final void onActivityResumed(Activity activity) {
        // inAppStarted makes this setup run at most once per handler, on the first resume after
        // both flags hold.
        if (this.activityReady && this.sessionReady && !this.inAppStarted) {
            this.inAppStarted = true;
            InAppMessageDisplayManager tracker = InAppMessageDisplayManager.getInstance();
            tracker.activity = activity;
            // appContext is set only once, from the application context of the first activity seen.
            if (tracker.activity != null && tracker.appContext == null) {
                tracker.appContext = tracker.activity.getApplicationContext();
            }
            // A message on screen takes precedence over a pending one. Whichever one is used is cleared so it runs only once.
            if (tracker.messageView != null) {
                tracker.dismiss();
            } else if (tracker.pendingMessage != null) {
                tracker.show(tracker.pendingMessage);
                tracker.pendingMessage = null;
            }
            Context context = tracker.appContext;
            // The callback is created and registered only once.
            if (tracker.listener == null) {
                tracker.listener = new InAppMessageDisplayManager.Subscriber(tracker);
                zq client = zq.a(context);
                aao callback = tracker.listener;
                try {
                    client.a_2.a(callback, aap.class);
                } catch (Exception e) {
                    client.a(e);
                }
            }
            InAppMessageDisplayManager.getInstance().filterListener = this.inAppListener;
        }
    }
}
