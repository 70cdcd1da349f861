/*
 * Handles a choice in the consent dialog. It always posts a ConsentChoice with the trigger mode
 * and the event. On ACCEPT it opens the hub from the dialog's activity, first showing a message
 * for the hub key if the view was already destroyed.
 */
package unnamed;

final class OnboardingCallback implements ConsentDialogListener {
    final OnboardingState outer;
    private final ConsentTrigger mode;
    private final ConsentDialogFragment dialog;

    OnboardingCallback(final OnboardingState outer, final ConsentTrigger mode, final ConsentDialogFragment dialog) {
        this.outer = outer;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onConsentChanged(final GestureEvent event, final boolean isViewDestroyed) {
        EventBus.post(new ConsentChoice(mode, event));
        if (event == GestureEvent.ACCEPT) {
            if (isViewDestroyed)
                outer.host.showMessage(AppContext.getContext().getString(2131296427), OnboardingState.HUB_KEY);

            // Uses dialog.getActivity(), which Fragment returns as null once the dialog is
            // detached.
            new HubLauncher().open(dialog.getActivity());
        }
    }
}
