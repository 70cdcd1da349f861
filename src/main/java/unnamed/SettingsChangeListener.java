/*
 * Callback that receives a CachedBitmap when a setting changes.
 */
package unnamed;

public interface SettingsChangeListener {
    void onSettingChanged(CachedBitmap cached);
}
