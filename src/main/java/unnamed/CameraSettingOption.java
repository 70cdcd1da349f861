/*
 * Pairs a camera setting with a flag saying whether it is enabled. Both values are fixed when the
 * object is built.
 */
package unnamed;

public class CameraSettingOption  {

    public final CameraSetting setting;
    public final boolean enabled;

    public CameraSettingOption(CameraSetting setting, boolean enabled) {
        this.setting = setting;
        this.enabled = enabled;
    }

}
