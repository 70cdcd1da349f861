/*
 * Told when the media player starts or stops buffering, from its info codes.
 */
package unnamed;

interface BufferingListener {
	void onBufferingChanged(boolean buffering);
}
