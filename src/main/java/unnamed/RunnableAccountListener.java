/*
 * Account picker listener built by SyncLoginFragment.showLogin. Choosing a provider creates a new
 * login fragment with an empty name and closeAll set, presets its session and both callbacks, and
 * posts a transition that adds it to the back stack. That fragment's onViewCreated then starts the
 * login. Dismissing the picker runs the cancel callback if one was given.
 */
package unnamed;

final class RunnableAccountListener implements SyncAccountListener {
    final Runnable cancelRunnable;
    final Runnable successRunnable;

    RunnableAccountListener(Runnable successRunnable, Runnable cancelRunnable) {
        this.successRunnable = successRunnable;
        this.cancelRunnable = cancelRunnable;
    }

    @Override
    public final void onItemSelected(ProviderInfo item, boolean isSignUp) {
        SyncLoginFragment loginFragment = SyncLoginFragment.newInstance("", true);
        loginFragment.session = item;
        loginFragment.onSuccess = this.successRunnable;
        loginFragment.onDone = this.cancelRunnable;
        FragmentTransitionBuilder b = FragmentTransitionOptions.builder(loginFragment);
        b.addToBackStack = true;
        EventBus.post(b.build());
    }

    @Override
    public final void onDismiss() {
        if (this.cancelRunnable != null) {
            this.cancelRunnable.run();
        }
    }
}
