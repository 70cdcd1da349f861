package unnamed;

/**
 * Told when the audio player enters its error state, with whether it was prepared before.
 */
interface PlayingListener {
	void onPlayingChanged(boolean fromPause);
}
