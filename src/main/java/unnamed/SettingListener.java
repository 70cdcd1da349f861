package unnamed;

/** Told whether the main library was unpacked (LzmaAssetExtractor's callback). */
public interface SettingListener {
    void onSettingChanged(boolean unpacked);
}
