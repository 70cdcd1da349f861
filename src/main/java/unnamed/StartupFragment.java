/*
 * Base class for startup steps. It logs when a step comes to the foreground and goes to the
 * background, using its FragmentType.
 */
package unnamed;

import android.support.v4.app.Fragment;

abstract class StartupFragment extends Fragment {
    private final FragmentType fragmentType;

    public StartupFragment(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Produces records such as "FG:INSTALL". Subclasses must call super to keep them.
        EventBus.post(new ActionRecord(LogKind.ZERO, "FG:" + fragmentType));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The matching background record, for example "BG:LANG".
        EventBus.post(new ActionRecord(LogKind.ZERO, "BG:" + fragmentType));
    }
}
