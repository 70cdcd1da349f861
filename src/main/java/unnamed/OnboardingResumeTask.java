/*
 * Posted by the OnboardingState constructor. It marks the state ready and replays a resume check
 * that came too early. It then serves a pending show when the hub exists, marking onboarding shown
 * if needed and opening the hub.
 */
package unnamed;

final class OnboardingResumeTask implements Runnable {
    final OnboardingState outer;
    final BaseActivity activity;

    OnboardingResumeTask(final OnboardingState outer, final BaseActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        outer.ready = true;
        if (outer.pendingCheck) {
            outer.pendingCheck = false;
            // ready is already true at this point, so this onResume call gets past the
            // pendingCheck branch.
            outer.onResume();
        }
        if (outer.pendingShow) {
            outer.pendingShow = false;
            if (!outer.ready)
                outer.pendingShow = true;
            else if (OnboardingState.hasHub()) {
                if (!outer.isOnboardingShown())
                    outer.markShown();
                new HubLauncher().open(activity);
            }
        }
    }
}
