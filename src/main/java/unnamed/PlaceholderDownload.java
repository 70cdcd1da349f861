package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A download with no transfer behind it. Every lifecycle hook does nothing, searches and file
 * lists are empty, and the display name is the title.
 */
public final class PlaceholderDownload extends DownloadItem {
    public PlaceholderDownload(OperaFile backingFile, String mimeType) {
        super(true, null, null, backingFile, mimeType);
    }

    @Override
    public final List<String> search(String str) {
        return Collections.emptyList();
    }

    @Override
    protected final void onMove(OperaFile operaFile, OperaFile operaFile2) {
    }

    @Override
    protected final void onStart() {
    }

    @Override
    protected final void onStop() {
    }

    @Override
    protected final void onResume() {
    }

    @Override
    protected final void onCancel() {
    }

    @Override
    public final List<String> getFileNames() {
        return Collections.emptyList();
    }

    @Override
    public final String getMimeType() {
        return "";
    }

    @Override
    public final String getDisplayName() {
        return getTitle();
    }

    @Override
    protected final void onRemove() {
    }
}
