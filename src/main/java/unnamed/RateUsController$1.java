/*
 * Handles the rate-us dialog outcomes for one RateUsController and reports each result through the
 * controller's reporter, along with its hintShown flag. Rating opens the store page and runs a
 * hint service while the store is in front. Skipping opens a feedback dialog whose outcome is
 * reported in turn. A too-soon result only sets hintShown, which later reports carry.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.opera.android.rateus.HintService;

import java.util.Set;

final class RateUsController$1 implements RateDialogListener
{
    @Override
    public final void onRateNow(final Application application)
    {
        // RATED is reported before the store is opened, so it is recorded whether or not opening
        // succeeds.
        controller.reporter.report(Device.RATED, null, null, controller.hintShown);
        RateUsController controller = this.controller;
        if (IoUtils.openStorePage(application, application.getPackageName(), null)) {
            // Shows the hint service while the store is in front and stops it on return
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle)
                {

                }

                @Override
                public final void onActivityDestroyed(Activity activity)
                {

                }

                // Fires when an app activity loses the foreground, starting the hint service with
                // the theme accent colour for its header.
                @Override
                public final void onActivityPaused(Activity activity)
                {
                    Intent intent = new Intent(controller.context, HintService.class);
                    intent.putExtra("header_color", ThemeUtils.getAccentColor());
                    controller.context.startService(intent);
                }

                @Override
                public final void onActivityResumed(Activity activity)
                {
                    // On the next resume the hint is stopped by broadcast and the callbacks
                    // unregister themselves, so this sequence runs once per rate action.
                    RateUsController.showToast();
                    fl.a(activity).a(new Intent("com.opera.android.action.STOP_HINT_SERVICE"));
                    application.unregisterActivityLifecycleCallbacks(this);
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
                {

                }

                @Override
                public final void onActivityStarted(Activity activity)
                {

                }

                @Override
                public final void onActivityStopped(Activity activity)
                {

                }
            });
            return;
        } else {
            // If the store page can't be opened, the toast is still shown, with no hint service.
            RateUsController.showToast();
            return;
        }
    }

    @Override
    public final void onSkip()
    {
        // The listener is attached before bindContext shows the dialog.
        final RateUsController controller = this.controller;
        FeedbackDialogFragment dialog = new FeedbackDialogFragment();
        dialog.listener = new FeedbackFragmentListener() {
            @Override
            public final void onFeedback(Set<FeedbackCategory> categories, String feedback) {
                controller.reporter.report(Device.FEEDBACK, categories, feedback, controller.hintShown);
                RateUsController.showToast();
            }

            @Override
            public final void onDismissed(boolean dismissed) {
                // A dismissal that isn't flagged is still reported, with a null result.
                controller.reporter.report(dismissed ? Device.DISMISSED : null, null, null, controller.hintShown);
                RateUsController.showToast();
            }
        };
        controller.bindContext(dialog);
    }

    @Override
    public final void onCancelled(boolean cancelled)
    {
        controller.reporter.report(cancelled ? Device.CANCELLED : null, null, null, controller.hintShown);
    }

    @Override
    public final void onTooSoon()
    {
        // Only sets the flag; every later report carries it.
        controller.hintShown = true;
    }

    RateUsController$1(RateUsController rateuscontroller)
    {
        controller = rateuscontroller;
    }

    final RateUsController controller;
}
