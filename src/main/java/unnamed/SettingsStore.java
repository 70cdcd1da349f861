package unnamed;

import android.content.Context;

/**
 * The bookmark model as AppServices.getSettingsStore() hands it out; BookmarkTree is the one in
 * use. init runs at the native-library start step.
 */
public interface SettingsStore {
    void init(Context context);
}
