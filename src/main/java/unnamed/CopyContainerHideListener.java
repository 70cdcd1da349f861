/*
 * Animator listener that, when its animation ends, makes the panel's copy container GONE (8) so it
 * no longer takes layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CopyContainerHideListener extends AnimatorListenerAdapter {
    final ClipboardSuggestionPanel panel;

    CopyContainerHideListener(ClipboardSuggestionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.panel.copyContainer.setVisibility(8);
    }
}
