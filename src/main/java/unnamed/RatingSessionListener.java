package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Takes the user's answer to the rating prompt and ends the session with it.
 */
final class RatingSessionListener implements RateLaterListener {
    private final RatingSession session;

    RatingSessionListener(RatingSession session) {
        this.session = session;
    }

    @Override
    public final void onLater() {
        RateAppManager.onRatingFinished(RateAction.LATER);
    }

    /**
     * Opens the app's page in the store, or on the web when no store app is there.
     */
    @Override
    public final void onOpenStore(Application application) {
        String packageName = application.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            application.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        RateAppManager.onRatingFinished(RateAction.RATE);
    }

    /**
     * A cancelled prompt counts as an answer; one closed otherwise (its screen went away) may be
     * shown again.
     */
    @Override
    public final void onClosed(boolean cancelled) {
        RateAppManager.onRatingFinished(cancelled ? RateAction.CANCEL : null);
    }

    @Override
    public final void onDismissedEarly() {
        // The early outside tap is swallowed; the prompt stays up for an answer.
    }
}
