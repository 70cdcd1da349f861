/*
 * Callback an activity implements to learn that installation has finished.
 */
package unnamed;

public interface InstallFinishListener {
    void onInstallFinished();
}
