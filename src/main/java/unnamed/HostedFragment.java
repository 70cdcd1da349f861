/*
 * Wraps a screen fragment and passes its lifecycle to an optional controller. Visibility, resume
 * and destruction are forwarded, and back handling is decided by the controller. It also keeps its
 * membership in the host's back-handler registry in step with the page's visibility. When a
 * registration is asked for before the fragment has a context, it waits and finishes in onAttach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Forwards lifecycle events to a HostedFragmentController. It is registered as a back handler while the
 * page is visible.
 */
public final class HostedFragment extends ScreenBaseFragment
        implements BackHandler {

    /**
     * Prepares the fragment's transition animations.
     */
    private final AnimationHelper animationHelper;

    /**
     * May be null. Every forwarding call checks for null, and back handling is off while no
     * controller is set.
     */
    public HostedFragmentController controller;

    /**
     * Holds NONE, QUEUED or REGISTERED. QUEUED means registration was asked for while getContext
     * returned null.
     */
    private int registrationState = RegistrationState.NONE;

    public HostedFragment() {
        animationHelper = new AnimationHelper();
        // notifyOnChange is switched on for the helper before any animation is prepared.
        animationHelper.notifyOnChange = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (controller != null) {
            controller.setShown(!hidden);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Finishes a registration that setPageVisible asked for before the fragment had a context.
        if (registrationState == RegistrationState.QUEUED) {
            registerWithHost();
        }
    }

    /**
     * Does nothing when already registered, so repeated calls never register twice.
     */
    private void registerWithHost() {
        if (registrationState != RegistrationState.REGISTERED) {
            Context hostContext = getContext();
            if (hostContext == null) {
                registrationState = RegistrationState.QUEUED;
            } else {
                IoUtils.getBackHandlerRegistry(hostContext).register(this);
                registrationState = RegistrationState.REGISTERED;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterFromHost();
    }

    private void unregisterFromHost() {
        // A queued registration is dropped too, because the state always returns to NONE.
        if (registrationState == RegistrationState.REGISTERED) {
            IoUtils.getBackHandlerRegistry(getContext()).unregister(this);
        }
        registrationState = RegistrationState.NONE;
    }

    @Override
    public void onStart() {
        // Any exception from the superclass call is caught and dropped. The other lifecycle
        // overrides below follow the same pattern.
        try {
            super.onStart();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
        }
        // The controller is told it is resumed after the superclass call, and in onPause before
        // it. Its resumed span therefore sits inside the fragment's own.
        if (controller != null) {
            controller.setResumed(true);
        }
    }

    @Override
    public void onPause() {
        if (controller != null) {
            controller.setResumed(false);
        }
        try {
            super.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view must not be null, because its context builds the wrapper. The empty
        // dispatchSaveInstanceState means no view inside the wrapper has its state saved.
        final FrameLayout frameLayout = new FrameLayout(contentView.getContext()) {
            // Skips saving the state of the view hierarchy.
            @Override
            protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
            }
        };
        frameLayout.addView(contentView);
        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        // The controller hears of view destruction, and in onDestroy of fragment destruction,
        // before the superclass call runs.
        if (controller != null) {
            controller.onViewDestroyed();
        }
        try {
            super.onDestroyView();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroyed();
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The superclass animation and the transition arguments all go to the helper, and its
        // result is returned as is.
        return animationHelper.prepareAnimation(getActivity(), getView(),
                super.onCreateAnimation(transit, enter, nextAnim), transit, enter, nextAnim);
    }

    /**
     * A visible page refreshes animation tracking and registers as a back handler, or queues that
     * registration. A hidden page unregisters and clears any queued registration.
     */
    public void setPageVisible(boolean visible) {
        if (visible) {
            animationHelper.refreshTracking();
            registerWithHost();
        } else {
            unregisterFromHost();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a controller exists and reports it consumed.
        return controller != null && controller.isBackConsumed();
    }

    @Override
    public boolean isBackEnabled() {
        // Back handling counts as enabled exactly while a controller is set.
        return controller != null;
    }
}
