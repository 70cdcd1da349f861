/*
 * A fragment that is its own back handler: on attach it registers with the registry from AppUtils
 * unless inline, and on detach it unregisters. A back press calls dismissOnBack, which by default
 * calls dismissFragment; that removes the fragment by popping the back stack or, when inline, by a
 * direct remove transaction. Tearing down the view fires and clears the dismiss callback and hides
 * the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BackHandlingFragment extends Fragment implements BackHandler {
    public FragmentCallback backCallback;
    /**
     * Set by the first dismissFragment call; once it is true, later dismiss requests do nothing.
     */
    public boolean backRequested;
    /**
     * Inline fragments are not registered as back handlers, and they are removed by a direct
     * transaction instead of a back stack pop.
     */
    public boolean isInline;
    private BackHandlerRegistry backHandlers;

    @Override
    public void onDestroyView() {
        if (backCallback != null) {
            backCallback.onDismiss();
            backCallback = null;
        }
        ViewUtils2.hideSoftInput(getActivity());
        super.onDestroyView();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public void dismissFragment() {
        if (!backRequested) {
            backRequested = true;
            final FragmentManager backStack = getFragmentManager();
            // Skipped while the fragment is already being removed or after state is saved, since a
            // commit after state is saved throws IllegalStateException.
            if (!isRemoving() && !backStack.isStateSaved()) {
                commitTransaction(backStack);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (backHandlers == null) {
            backHandlers = AppUtils.getBackHandlerRegistry(getContext());
        }
        if (!isInline) {
            backHandlers.register(this);
        }
    }

    protected void commitTransaction(final FragmentManager backStack) {
        if (isInline) {
            backStack.beginTransaction().remove(this).commit();
            // Runs the removal at once, so the fragment is gone before this method returns.
            backStack.executePendingTransactions();
        } else {
            backStack.popBackStack();
        }
    }

    @Override
    public final boolean onBackPressed() {
        dismissOnBack(true);
        // Always reports the press as consumed, even when dismissFragment did nothing.
        return true;
    }

    public void dismissOnBack(final boolean isBackEvent) {
        dismissFragment();
    }

    @Override
    public void onDetach() {
        if (!isInline) {
            // Mirrors the register call in onAttach, so both depend on isInline as it stands at
            // each call.
            backHandlers.unregister(this);
        }
        super.onDetach();
    }
}
