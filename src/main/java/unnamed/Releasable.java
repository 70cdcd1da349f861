/*
 * Single release hook; VideoDetailFragment calls it from onDestroyView when set.
 */
package unnamed;

public interface Releasable {
	void release();
}
