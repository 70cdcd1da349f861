package unnamed;

/**
 * Receives the start, pause and stop of playback.
 */
public interface PlaybackCallback2 {
	void onStart();

	void onPause();

	void onStop();
}
