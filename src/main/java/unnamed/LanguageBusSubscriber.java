/*
 * Turns language bus events into LanguageFragment state changes: a failure stops loading and
 * allows a fresh start, a start triggers loading, and ready lets a pending confirmation go ahead.
 */
package unnamed;

import android.widget.Toast;

final class LanguageBusSubscriber  {
    final LanguageFragment owner;
    LanguageBusSubscriber(LanguageFragment owner) { this.owner = owner; }

    @Subscribe public void onLangFail(LanguageReloadEvent event) {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang fail"));
        // Shows a long toast from a fixed string resource.
        Toast.makeText(owner.getContext(), 2131296284, Toast.LENGTH_LONG).show();
        // Ends the loading state with animation. langFailed makes the next click call initLanguage
        // again instead of only setting the code.
        owner.setLanguageLoading(false, true);
        owner.langFailed = true;
    }

    @Subscribe public void onLangStart(LanguageApplyEvent event) {
        owner.waitingForLangReady = true;
        // The flag is set first so that a click during loading holds submitLanguage back.
        owner.initLanguage();
    }

    @Subscribe public void onLangReady(LanguagePackLoadedEvent event) {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang ready"));
        owner.waitingForLangReady = false;
        // Clearing the flag first lets submitLanguage go on. It still does nothing if this
        // fragment already submitted.
        owner.submitLanguage();
    }
}
