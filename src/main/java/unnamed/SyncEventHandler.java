/*
 * Event bus subscriber that SyncLoginFragment registers in onStart and unregisters in onStop. It
 * handles login state changes, measured against the last state it saw, and clicks on the EULA
 * link.
 */
package unnamed;

import android.net.Uri;

final class SyncEventHandler {
    final SyncLoginFragment fragment;
    /**
     * Stays null until the first event, so the first LoginEvent always counts as a change; after
     * that, only a switch between logged in and logged out is acted on.
     */
    private Boolean loggedIn;

    SyncEventHandler(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public final void onSyncStateChanged(LoginEvent syncEvent) {
        AppContext.accountState();
        boolean isNowLoggedIn = SyncManager.isLoggedIn();
        if (this.loggedIn == null || this.loggedIn.booleanValue() != isNowLoggedIn) {
            this.loggedIn = Boolean.valueOf(isNowLoggedIn);
            if (this.loggedIn.booleanValue()) {
                // With a success callback, the caller takes over and the whole back stack is
                // popped; without one, the sync screen opens with a one-button confirmation
                // dialog.
                if (this.fragment.onSuccess != null) {
                    this.fragment.onSuccess.run();
                    this.fragment.clearBackStack();
                    return;
                }
                boolean phoneLayout = DensityUtils.isPhone();
                AppUtils.showSyncScreen(this.fragment.fragmentName, phoneLayout);
                AppDialog dialog = new AppDialog(this.fragment.getActivity());
                dialog.setTitle(R.string.sync_sign_in_account_created_summary);
                dialog.setMessage(R.string.sync_sign_in_successful);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCustomView(new ErrorDialogViewInflater(this.fragment));
                dialog.showWhenReady();
                return;
            }
            // Any change to logged out, including a first event that finds the user logged out,
            // resets the form and shows the generic error toast.
            this.fragment.resetLogin();
            this.fragment.showError();
        }
    }

    @Subscribe
    public final void onEulaLinkClicked(EulaEvent event) {
        // Opens the EULA in another app, or in a foreground tab when no other app takes it.
        if (event.linkType == LinkType.EULA && !AppUtils.openExternally(this.fragment.getContext(), Uri.parse("https://www.vendor.example/eula/mobile"))) {
            NavigationRequestBuilder b = NavigationRequest.forUrl("https://www.vendor.example/eula/mobile");
            b.source = NavigationSource.UiLink;
            EventBus.post(b.setForeground(true).build());
            EventBus.post(new RunnableHolder());
        }
    }
}
