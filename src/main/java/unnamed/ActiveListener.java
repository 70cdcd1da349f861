/*
 * Receives whether the audio player is actually playing, each time that changes.
 */
package unnamed;

interface ActiveListener {
	void onActiveChanged(boolean active);
}
