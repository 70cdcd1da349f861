/*
 * Callback that receives the system screen brightness as a fraction whenever it changes.
 */
package unnamed;

public interface BrightnessListener {

    void onBrightnessChanged(float f);

}
