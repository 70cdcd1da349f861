/*
 * Bus subscriber that drives a LanguageFragment through applying a language. An apply event sets
 * the waiting flag and starts applying. A ready event logs, clears the flag and finishes the
 * selection. A failure logs, shows a long toast, hides the spinner and sets restartOnSelect on the
 * fragment.
 */
package unnamed;

import android.widget.Toast;

final class LanguageEventHandler
{
    final LanguageFragment owner;

    @Subscribe
    public final void onLanguageApply(LanguageApplyEvent event) {
        owner.waitingForLangReady = true;
        owner.applyLanguage();
    }

    @Subscribe
    public final void onLanguageLoadFailed(LanguageReloadEvent event) {
        EventBus.post(new Notice(LogKind.ZERO, "Lang fail"));
        Toast.makeText(owner.getContext(), 2131361842, 1).show();
        owner.showSpinner(false, true);
        owner.restartOnSelect = true;
    }

    @Subscribe
    public final void onLanguageReady(LanguagePackLoadedEvent event) {
        EventBus.post(new Notice(LogKind.ZERO, "Lang ready"));
        owner.waitingForLangReady = false;
        owner.finishLanguageSelection();
    }

    private LanguageEventHandler(LanguageFragment fragment) {
        owner = fragment;
    }

    LanguageEventHandler(LanguageFragment fragment, byte unused) {
        this(fragment);
    }

}
