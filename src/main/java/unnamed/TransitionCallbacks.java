package unnamed;

/**
 * Receives lifecycle and back-press callbacks from a {@link TransitionHostFragment}.
 */
public interface TransitionCallbacks {
	/**
	 * Called from the host's onDestroyView, before the view is torn down.
	 */
	void destroy();

	void setHidden(boolean hidden);

	/**
	 * Called from the host's onDestroy.
	 */
	void stop();

	void setResumed(boolean resumed);

	boolean isActive();
}
