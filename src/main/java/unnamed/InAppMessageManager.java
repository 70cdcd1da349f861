/*
 * Connects the messaging session to the current activity and routes accepted messages to the sheet
 * UI. Both methods act only once the ready flags are set, and requestRefresh also needs
 * refreshPending. Because the filter is created with this manager as its listener, messages that
 * pass it come back through show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.opera.android.appboy.InappMessageSheet;

class InAppMessageManager implements InAppMessageListener
{
	private static final String TAG = InAppMessageManager.class.getSimpleName();
	private final InAppMessageFilter filterListener;
	boolean sessionReady;
	boolean activityReady;
	boolean registered;
	boolean refreshPending;
	boolean showInApp;

	InAppMessageManager()
	{
		filterListener = new InAppMessageFilter(this);
	}

	final void requestRefresh()
	{
		if (refreshPending && activityReady && sessionReady) {
			AppboySession session = AppboySession.getInstance(AppServices.getAppContext());
			synchronized (session.lock) {
				try {
					RefreshRequest r = new RefreshRequest();
					r.params = new RefreshParams();
					session.messagingService.send(r);
				} catch (Exception e) {
					Logger.error(AppboySession.TAG, "Failed to request in-app message refresh.", e);
					session.reportError(e);
				}
			}
			// Cleared even if sending failed, so a failed refresh is not retried until the flag is
			// set again.
			refreshPending = false;
		}
	}

	final void onActivityReady(Activity activity)
	{
		// Registration happens only while registered is false, and registered is set before any
		// step that could fail.
		if (sessionReady && activityReady && !registered) {
			registered = true;
			InAppMessageController controller = InAppMessageController.getInstance();
			controller.activity = activity;
			if (controller.activity != null && controller.appContext == null)
				controller.appContext = controller.activity.getApplicationContext();
			// A message already on screen is dismissed. A pending message is shown only when
			// nothing is on screen.
			if (controller.currentMessage != null) {
				controller.currentMessage.dismiss();
				controller.currentMessage = null;
			} else if (controller.pendingMessage != null) {
				Logger.debug(InAppMessageController.TAG, "Adding previously unregistered in-app message.");
				controller.show(controller.pendingMessage);
				controller.pendingMessage = null;
			}

			Context appContext = controller.appContext;
			if (controller.listener == null) {
				controller.listener = new InAppMessageController$1(controller);
				AppboySession session = AppboySession.getInstance(appContext);
				try {
					session.eventBus.registerForChannel(controller.listener, InAppMessageEvent.class);
				} catch (Exception e) {
					Logger.error(AppboySession.TAG, "Failed to add subscriber to new in-app messages.", e);
					session.reportError(e);
				}
			}

			// Installed last, so messages are routed through the filter only after the activity
			// and listener are in place.
			InAppMessageController.getInstance().filterListener = filterListener;
		}
	}

	@Override
	public final void show(InAppMessage message)
	{
		// With showInApp false, accepted messages are dropped.
		if (showInApp)
			InappMessageSheet.show(message);
	}
}
