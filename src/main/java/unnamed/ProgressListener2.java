/*
 * Receives start and stop notifications and progress given as a float percentage.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(float percentage);
    void onStart();
    void onStop();
}
