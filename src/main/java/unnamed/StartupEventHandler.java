/*
 * Bus subscriber that the activity registers in onCreate. It opens the EULA over the current step,
 * records setup as finished on a language change, and stores the latest ad state for
 * StartupActivity's checks.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.opera.android.settings.ThemeChooserPopup;

final class StartupEventHandler
{
    final StartupActivity activity;

    StartupEventHandler(StartupActivity activity)
    {
        this.activity = activity;
    }

    @Subscribe
    public final void onEulaRequested(EulaRequestEvent event)
    {
        // The null check stops a second EULA from opening while one is open; onEulaChoice clears
        // the field.
        if (activity.eulaFragment == null)
        {
            activity.eulaFragment = EulaFragment.newInstance(activity.showTerms);

            FadeTransition transition = new FadeTransition();
            Fragment previousFragment = activity.fragmentStack.currentFragment();

            // Pushed without popping, so the previous step stays below and is only hidden once the
            // fade ends, ready for a decline.
            activity.fragmentStack.fragments.push(activity.eulaFragment);
            activity.fragmentStack.startTransition(activity.eulaFragment, previousFragment, transition, activity.fragmentStack.new HideFragmentTask(previousFragment));
        }
    }

    @Subscribe
    public final void onLanguageChanged(LanguageChangedEvent event)
    {
        ThemeChooserPopup.e();

        AppUtils.setState(SetupStep.LANGUAGE_DONE);
        StartupActivity.markAdBlockShown();
        StartupActivity.markEulaAccepted();
    }

    @Subscribe
    public final void onAdStateChanged(ResultCode resultCode)
    {
        StartupActivity.adState = resultCode;
    }
}
