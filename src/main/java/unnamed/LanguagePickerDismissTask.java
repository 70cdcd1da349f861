/*
 * Runnable that dismisses a given LanguagePickerDialog; LanguagePickerEventSubscriber posts it
 * with a short delay.
 */
package unnamed;

final class LanguagePickerDismissTask implements Runnable {
    final LanguagePickerDialog dialog;

    LanguagePickerDismissTask(LanguagePickerDialog languagePickerDialog) {
        dialog = languagePickerDialog;
    }

    @Override public final void run() {
        dialog.dismiss();
    }
}
