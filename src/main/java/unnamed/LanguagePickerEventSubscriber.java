/*
 * Event-bus subscriber that LanguagePickerDialog registers on the main channel. A hidden toolbar,
 * or a BooleanHolder event with enabled set, makes it redraw the rows in their final state and
 * dismiss the dialog 80 ms later.
 */
package unnamed;

final class LanguagePickerEventSubscriber {
    final LanguagePickerDialog dialog;

    private LanguagePickerEventSubscriber(LanguagePickerDialog languagePicker) {
        dialog = languagePicker;
    }

    @Subscribe public final void onFeedVisibilityEvent(ToolbarVisibilityEvent visibilityEvent) {
        if (!visibilityEvent.isVisible) {
            dialog.notifyRows(true);
            // The dismiss runs on the main thread after 80 ms, not at once, so the redraw above
            // comes first.
            MainThread.postDelayed(new LanguagePickerDismissTask(dialog), 80L);
        }
    }

    @Subscribe public final void onLocaleEvent(BooleanHolder holder) {
        if (holder.enabled) {
            dialog.notifyRows(true);
            MainThread.postDelayed(new LanguagePickerDismissTask(dialog), 80L);
        }
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    LanguagePickerEventSubscriber(LanguagePickerDialog languagePicker, byte unused) {
        this(languagePicker);
    }
}
