/*
 * Installed on phones only when closeAll is set. A back press runs onDone, pops the whole back
 * stack and reports the press as handled.
 */
package unnamed;

final class SyncLoginBackPressListener implements BackPressListener {
    final SyncLoginFragment fragment;

    SyncLoginBackPressListener(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onBackPressed() {
        this.fragment.runOnDone();
        this.fragment.clearBackStack();
        return true;
    }
}
