/*
 * Base fragment that posts a Notice tagged with its FragmentType on each start and stop, prefixed
 * FG: and BG:, e.g. FG:EULA for TermsFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;

abstract class TrackedFragment extends Fragment {

    private final FragmentType type;

    public TrackedFragment(FragmentType fragmentType) {
        type = fragmentType;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.post(new Notice(LogKind.ZERO, "FG:".concat(type.toString())));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.post(new Notice(LogKind.ZERO, "BG:".concat(type.toString())));
    }
}
