/*
 * Callbacks FetchCallback fires when a fetch starts and when it is cancelled.
 */
package unnamed;

interface ConnectionListener {

    void onStart();

    void onCancel();
}
