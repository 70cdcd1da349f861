/*
 * Stores the folder chosen in the picker as the download folder; it does not touch the settings
 * view.
 */
package unnamed;

final class SettingsResultListener implements FileSelectionListener {

    final DownloadSettingsFragment fragment;

    SettingsResultListener(DownloadSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileSelected(OperaFile file) {
        AppEnvironment.getSettingsManager().setDownloadFolder(file);
    }
}
