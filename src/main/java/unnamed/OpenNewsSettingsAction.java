/*
 * Notice action that, on confirm, posts a move to the news settings fragment and returns true;
 * cancel does nothing.
 */
package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

final class OpenNewsSettingsAction implements DialogAction {
    @Override
    public final void onCancel() {
        // No-op.
    }

    @Override
    public final boolean onConfirm() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
        return true;
    }
}
