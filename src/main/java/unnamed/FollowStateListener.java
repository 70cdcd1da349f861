/*
 * Receives whether a model's publisher was found in the latest changed set.
 */
package unnamed;

interface FollowStateListener {
    void onFollowChanged(boolean z);
}
