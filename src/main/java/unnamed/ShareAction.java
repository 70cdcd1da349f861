/*
 * Opens a folder picker that starts at the download directory. ShareListener receives the
 * downloads and moves each one into the folder when one is chosen.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.List;

final class ShareAction implements DownloadListCallback {

    private ShareAction() {
    }

    ShareAction(byte b) {
        this();
    }

    @Override
    public final void apply(List<DownloadItem> downloads) {
        FilePickerHandler handler = new FilePickerHandler(new ShareListener(this, downloads));
        AppEnvironment.getSettingsManager();
        handler.requestAccess(null, SettingsManager.getDownloadDirectory(), false);
    }
}
