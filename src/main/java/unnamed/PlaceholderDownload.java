/*
 * A download item with nothing to run: its start, pause, resume, stop, discard and file-move hooks
 * do nothing, and it reports no headers. Its display name is its title.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class PlaceholderDownload extends DownloadItem {
    public PlaceholderDownload(OperaFile backingFile, String mimeType) {
        super(true, null, null, backingFile, mimeType);
    }

    @Override
    public final List<String> getHeaderValues(String str) {
        return Collections.emptyList();
    }

    @Override
    protected final void onFileMoved(OperaFile operaFile, OperaFile operaFile2) {
    }

    @Override
    protected final void start() {
    }

    @Override
    protected final void pause() {
    }

    @Override
    protected final void onResumed() {
    }

    @Override
    protected final void discard() {
    }

    @Override
    public final List<String> getHeaderNames() {
        return Collections.emptyList();
    }

    @Override
    public final String getMimeType() {
        // Returns an empty string regardless of the MIME type given to the constructor.
        return "";
    }

    @Override
    public final String getDisplayName() {
        return getTitle();
    }

    @Override
    protected final void stop() {
    }
}
