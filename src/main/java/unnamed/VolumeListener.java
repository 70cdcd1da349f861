/*
 * Receives volume values; setting one makes VolumeController observe system settings.
 */
package unnamed;

public interface VolumeListener {
    void onVolumeChanged(int value);
}
