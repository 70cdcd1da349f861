/*
 * Passes the opt-in popup's outcome to a dialog that autoRegister took over from pendingPopup, so
 * that dialog's listener still gets an answer.
 */
package unnamed;

final class PopupResultListener implements FacebookPopupListener
{
    final ChoiceDialog popupRequest;
    final FacebookPushManager owner;

    PopupResultListener(final FacebookPushManager owner, final ChoiceDialog popupRequest) {
        this.owner = owner;
        this.popupRequest = popupRequest;
    }

    @Override
    public final void onFinished() {
        this.popupRequest.listener.onChoice(DialogResult.DISMISSED);
    }

    @Override
    public final void onStateChanged(final boolean b) {
        // true maps to ACCEPTED and false to DECLINED; closing without a choice gives DISMISSED
        // through onFinished.
        final ChoiceDialog popupRequest = this.popupRequest;
        int result;
        if (b) {
            result = DialogResult.ACCEPTED;
        }
        else {
            result = DialogResult.DECLINED;
        }
        popupRequest.listener.onChoice(result);
    }
}
