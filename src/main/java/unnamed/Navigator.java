package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Moves between the cricket hub's screens, which the main activity stacks in its fragment
 * container (BrowserActivity.openFragment).
 */
final class Navigator {
    private Navigator() {
    }

    /** Leaves the fragment's screen (or the hub screen that holds it) for the one under it. */
    static void back(Fragment fragment) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

    static void goBack(Fragment fragment) {
        back(fragment);
    }

    /** Gives a transition between hub screens its fade. */
    static void prepare(FragmentTransaction transaction, Context context) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Shows the fragment over the current screen; back returns to it. */
    static void pushFragment(Context context, FragmentTransaction transaction, Fragment fragment, String name) {
        transaction.add(R.id.main_fragment_container, fragment, name).addToBackStack(name).commit();
    }
}
