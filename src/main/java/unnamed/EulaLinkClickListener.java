/*
 * Handles a tap on the terms link of the install step: it fades the terms panel out, then runs the
 * fragment's shared hideEulaRunnable once the fade has had time to finish.
 */
package unnamed;

import android.view.View;

final class EulaLinkClickListener extends DebouncedClickListener {
    final InstallFragment owner;
    final View view;
    EulaLinkClickListener(InstallFragment owner, View view) { this.owner = owner; this.view = view; }
    @Override
    public void onDebouncedClick(View v) {
        // Fades the terms panel out over 500 ms with no start delay.
        ViewTransitions.fadeView(view, false, 500, 0);
        // The delay matches the 500 ms fade, so the step is left only after the panel has
        // disappeared.
        view.postDelayed(owner.hideEulaRunnable, 500);
    }
}
