package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the cricket hub's fragments.
 */
public class CricketBaseFragment extends Fragment {

    /**
     * The activity the fragment is attached to, null while detached.
     */
    protected final FragmentActivity getHostActivity() {
        return getActivity();
    }
}
