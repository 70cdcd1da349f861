package unnamed;

import android.support.v4.app.Fragment;

/**
 * Logs foreground and background changes tagged with the fragment type.
 */
abstract class BaseFragment3 extends Fragment {
    private final FragmentType fragmentType;

    public BaseFragment3(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void W_() {
        super.W_();
        EventBus2.post(new ActionRecord(ActionType.GENERAL, "FG:" + fragmentType));
    }

    @Override
    public void b_() {
        super.b_();
        EventBus2.post(new ActionRecord(ActionType.GENERAL, "BG:" + fragmentType));
    }
}
