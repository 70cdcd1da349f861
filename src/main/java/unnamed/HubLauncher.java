package unnamed;

import android.app.Activity;

/**
 * Opens the cricket hub in the main activity, through the content hub's own request intent (as the
 * cricket bar's notification does).
 */
final class HubLauncher {
    void open(Activity activity) {
        HubRequest request = new HubRequest(ContentLocator.parse("opera://hub/" + OnboardingState.HUB_KEY),
                new RequestOrigin(new SerialOffsetHolder(ClickOrigin.HUB)));
        activity.startActivity(ContentHub.get(activity).buildIntent(activity, request));
    }
}
