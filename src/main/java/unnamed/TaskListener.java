/*
 * Outcome a task reports; TaskCallback relays it to the main thread.
 */
package unnamed;

interface TaskListener {

    void onSuccess();

    void onResult(int errorCode, boolean isTurboErrorValid);
}
