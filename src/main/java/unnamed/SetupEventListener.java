/*
 * Receives EventBus events for one SetupActivity, which registers it in onCreate and unregisters
 * it in onDestroy. A request for the EULA or privacy page creates that page and pushes it over the
 * current step. A language-change event records the language, ad-block and EULA steps as done.
 * Install results are stored in SetupActivity.installState for createNextFragment.
 */
package unnamed;


final class SetupEventListener {
    final SetupActivity activity;

    private SetupEventListener(SetupActivity activity) {
        this.activity = activity;
    }

    SetupEventListener(SetupActivity activity, byte ignored) {
        this(activity);
    }

    @Subscribe
    public final void onEulaRequested(EulaRequest request) {
        // A non-null field means the page already exists, so repeated requests are ignored until
        // close() clears it.
        if (this.activity.eulaFragment == null) {
            this.activity.eulaFragment = EulaFragment.newInstance(false);
            // Without a stack the page is created but not shown, and its field still blocks later
            // requests.
            if (this.activity.fragmentStack != null) {
                this.activity.fragmentStack.pushFragment(this.activity.eulaFragment, new FragmentFadeTransition());
            }
        }
    }

    @Subscribe
    public final void onPrivacyRequested(PrivacyRequest request) {
        if (this.activity.privacyFragment == null) {
            this.activity.privacyFragment = PrivacyFragment.newInstance();
            if (this.activity.fragmentStack != null) {
                this.activity.fragmentStack.pushFragment(this.activity.privacyFragment, new FragmentFadeTransition());
            }
        }
    }

    @Subscribe
    public final void onThemeReset(LanguageChangedEvent reset) {
        IoUtils.logLanguageEvent(LanguageLogKeys.DONE);
        SetupActivity.markAdblockShown();
        SetupActivity.setEulaAccepted();
    }

    @Subscribe
    public final void onInstallResult(ResultCode result) {
        SetupActivity.installState = result;
    }

}
