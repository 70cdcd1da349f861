/*
 * Base fragment that registers itself as a back handler while attached and answers back presses by
 * dismissing itself. By default, dismissing pops the fragment back stack. onAttach and onDetach
 * keep the registration paired, and dismiss() does its work at most once per instance.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * BackAwareFragment is a base Fragment class that handles onBack events similar to an activity.
 */
public abstract class BackAwareFragment extends Fragment implements BackHandler {

    /**
     * Set on the first dismiss() call, even when that call skips onDismiss, so later calls do
     * nothing.
     */
    public boolean dismissed;
    private BackHandlerRegistry backHandlerRegistry;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looked up only on the first attach; a re-attached fragment reuses the same registry.
        if (backHandlerRegistry == null)
            backHandlerRegistry = AppUtils.getBackHandlerRegistry(getContext());
        backHandlerRegistry.register(this);
    }

    @Override
    public void onDetach() {
        backHandlerRegistry.unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard of the host window before the view goes away, so getActivity()
        // must still be non-null here.
        Views.hideKeyboard(getActivity().getWindow());
        super.onDestroyView();
    }

    public void onBack(boolean viaBackButton) {
        dismiss();
    }

    /**
     * Always consumes the press and routes it through onBack(true).
     */
    @Override
    public final boolean onBackPressed() {
        onBack(true);
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            FragmentManager manager = getFragmentManager();
            // Skips dismissal while already removing, without a manager, or when manager.isStateSaved() is
            // true.
            if (!isRemoving() && manager != null && !manager.isStateSaved()) {
                onDismiss(manager);
            }
        }
    }

    protected void onDismiss(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }
}
