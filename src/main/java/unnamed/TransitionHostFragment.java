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
 * Wraps a card fragment's view and forwards lifecycle and back-press events to its
 * {@link TransitionCallbacks}. Registers itself as a back handler while active.
 *
 * @see TransitionCallbacks
 */
public final class TransitionHostFragment extends PlayerHostFragment implements BackHandler {
	private final ViewAnimationHelper stateHolder = new ViewAnimationHelper();
	public TransitionCallbacks callbacks;
	/**
	 * NONE, QUEUED while registration waits for getActivity() to be non-null, or REGISTERED once registered.
	 */
	private int state = RegistrationState.NONE;

	public TransitionHostFragment() {
		stateHolder.notifyEnabled = true;
	}

	/**
	 * Already REGISTERED: no-op, so the handler is never registered twice. While getActivity() is null the
	 * request is parked as QUEUED and finished in onAttach.
	 */
	private void registerIfReady() {
		if (state == RegistrationState.REGISTERED) return;

		if (getActivity() == null) {
			state = RegistrationState.QUEUED;
		} else {
			AppUtils.getBackHandlerRegistry(getActivity()).register(this);
			state = RegistrationState.REGISTERED;
		}
	}

	/**
	 * Always ends NONE, which also drops a QUEUED request so a later attach will not register.
	 */
	private void unregister() {
		if (state == RegistrationState.REGISTERED) {
			AppUtils.getBackHandlerRegistry(getActivity()).unregister(this);
		}
		state = RegistrationState.NONE;
	}

	@Override
	public void onDestroyView() {
		if (callbacks != null) callbacks.destroy();
		super.onDestroyView();
	}

	@Override
	public boolean isBackEnabled() {
		return callbacks != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Skipping the dispatch also skips the card view inside, so its view state is not saved
		// either.
		FrameLayout wrapper = new FrameLayout(container.getContext()) {
			@Override
			protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
				// The wrapper's view state is never saved.
			}
		};
		View cardView = super.onCreateView(inflater, container, savedInstanceState);
		wrapper.addView(cardView);
		return wrapper;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
		return stateHolder.prepareAnimation(getActivity(), getView(), anim, transit, enter, nextAnim);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (state == RegistrationState.QUEUED) {
			// Registration was requested before the fragment had a host; complete it now.
			registerIfReady();
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		if (callbacks != null) {
			callbacks.setHidden(!visible);
		}
	}

	/**
	 * The press is consumed only while callbacks report active; with no callbacks it never is.
	 */
	@Override
	public boolean onBackPressed() {
		if (callbacks != null) {
			return callbacks.isActive();
		}
		return false;
	}

	public void setActive(boolean active) {
		if (active) {
			// Refreshed before registering, each time the host is activated.
			stateHolder.refreshEnabled();
			registerIfReady();
		} else {
			unregister();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (callbacks != null) {
			callbacks.setResumed(true);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregister();
	}

	@Override
	public void onPause() {
		if (callbacks != null) {
			callbacks.setResumed(false);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (callbacks != null) {
			callbacks.stop();
		}
		super.onDestroy();
	}
}
