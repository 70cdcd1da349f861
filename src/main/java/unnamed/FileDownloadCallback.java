/*
 * Passes a path chosen in a file picker back to the page for the named field. It does so only when
 * the choice was confirmed and the page still has a delegate.
 */
package unnamed;

import android.net.Uri;

final class FileDownloadCallback implements RestoreCallback {
    final PageController page;
    final String fieldName;

    FileDownloadCallback(PageController pageController, String fieldName) {
        page = pageController;
        this.fieldName = fieldName;
    }

    @Override
    public final void onPathSelected(boolean confirmed, String chosenPath) {
        if (confirmed && page.delegate != null) {
            String path = chosenPath != null && chosenPath.startsWith("file://")
                    ? Uri.decode(chosenPath).substring(7) : chosenPath;
            PageController.access$1800(page.pageHandle, fieldName, path);
        }
    }
}
