/*
 * Decides when a resume should show the consent dialog for the hub, keeping its state in the hub
 * preferences. Nothing happens unless resumePending is set and onboarding has not yet been shown.
 * Until the task posted by the constructor marks the state ready, a resume only records
 * pendingCheck. The first handled resume of a first run stores a countdown of 4, and later resumes
 * decrement it; at zero or below, if the host allows, onboarding is marked shown and the dialog is
 * posted.
 */
package unnamed;

import android.content.SharedPreferences;

final class OnboardingState {
    static final String HUB_KEY = StringUtils.CRICKET_HUB_ID;
    final OnboardingHost host;
    private SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.CRICKET_HUB);
    /**
     * Lazily loaded copy of "onboarding_shown"; markShown keeps it in step with the preference.
     */
    private Boolean shownCache;
    /**
     * Counts handled resumes in this instance only and is not persisted.
     */
    private int resumeCount;
    boolean pendingShow;
    boolean resumePending;
    boolean ready;
    boolean pendingCheck;

    OnboardingState(OnboardingHost host, final BaseActivity activity) {
        this.host = host;
        // ready is set only by this task, once the favorites are loaded (startup flag 32768).
        // Resumes before that only set pendingCheck.
        MainThreadScheduler.post(new OnboardingResumeTask(this, activity), 32768);
    }

    static boolean hasHub() {
        return AppContext.getHubsManager().find(HUB_KEY) != null;
    }

    final void onResume() {
        if (resumePending && !isOnboardingShown()) {
            if (ready) {
                resumePending = false;
                ++resumeCount;
                if (hasHub()) {
                    // Example: on a first run the first handled resume stores 4. The next resumes
                    // store 3, 2 and 1, and the one after that reaches 0 and shows the dialog as
                    // COUNTDOWN.
                    if (AppEnvironment.getInstance().isFirstRun() && resumeCount == 1) {
                        prefs.edit().putInt("resume_count_down", 4).apply();
                    } else {
                        int treshold = prefs.getInt("resume_count_down", 0);
                        --treshold;
                        if (treshold <= 0) {
                            // If the host refuses, the stored value is left unchanged, so a later
                            // check reaches the same point again.
                            if (host.canShowOnboarding()) {
                                ConsentTrigger mode;
                                // A negative value means no countdown was stored, for example
                                // outside a first run, so the dialog shows at once as INITIAL.
                                if (treshold < 0) {
                                    mode = ConsentTrigger.INITIAL;
                                } else {
                                    mode = ConsentTrigger.COUNTDOWN;
                                }
                                // Marked before the dialog is posted, so isOnboardingShown blocks
                                // any later resume from showing it again.
                                markShown();
                                final ConsentDialogFragment dialog = new ConsentDialogFragment();
                                dialog.listener = new OnboardingCallback(this, mode, dialog);
                                EventBus.post(new TargetHolder(dialog));
                            }
                        } else {
                            prefs.edit().putInt("resume_count_down", treshold).apply();
                        }
                    }
                }
            } else pendingCheck = true;
        }
    }

    final boolean isOnboardingShown() {
        if (shownCache == null)
            shownCache = prefs.getBoolean("onboarding_shown", false);
        return shownCache;
    }

    final void markShown() {
        prefs.edit().putBoolean("onboarding_shown", true).apply();
        shownCache = true;
    }
}
