package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * BackAwareFragment is a base Fragment class that handles onBack events similar to an activity.
 */
public abstract class BackAwareFragment extends Fragment implements BackHandler {

    public boolean dismissed;
    private BackHandlerRegistry backHandlerRegistry;
    private FragmentHolder fragmentHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looked up on the first attach and kept for any later reattach.
        if (backHandlerRegistry == null)
            backHandlerRegistry = AppUtils.getBackHandlerRegistry(getContext());
        // Registered on every attach. onDetach unregisters, so calls stay paired.
        backHandlerRegistry.register(this);
    }

    @Override
    public void onDetach() {
        backHandlerRegistry.unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (fragmentHolder != null)
            fragmentHolder = null;
        // getActivity() must be non-null here, so the fragment must still be attached.
        Views.hideKeyboard(getActivity().getWindow());
        super.onDestroyView();
    }

    public void onBack(boolean viaBackButton) {
        dismiss();
    }

    @Override
    public final boolean onBackPressed() {
        onBack(true);
        return true;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    public void dismiss() {
        // Makes dismiss one-shot: the flag is set even when no dismissal happens, and nothing here
        // clears it.
        if (!dismissed) {
            dismissed = true;
            FragmentManager manager = getFragmentManager();
            // Skips dismissal while already removing, without a manager, or when manager.g() is
            // true.
            if (!isRemoving() && manager != null && !manager.g()) {
                onDismiss(manager);
            }
        }
    }

    protected void onDismiss(FragmentManager fragmentManager) {
        fragmentManager.d();
    }
}
