/*
 * Tracks download popups. It maps each download to its running animation handle and keeps the set
 * of downloads whose popup was shown. DownloadPopupView adds the entries; the
 * DownloadEventListener registered here removes them when bus events arrive.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DownloadPopupManager {

    final Map<DownloadItem, PopupAnimationHandle> animations;
    final public Set<DownloadItem> activeDownloads;

    public DownloadPopupManager() {
        this.animations = new HashMap<>();
        this.activeDownloads = new HashSet<>();
        EventBus.register(new DownloadEventListener(this, (byte) 0));
    }

    public final void clearActive() {
        this.activeDownloads.clear();
    }

}
