/*
 * Holds playback start positions by URL and the 0.2 share that DownloadProgressCallback uses to
 * count a rewind as a watch.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ResumeCache {
    final Map<String, Long> positions;
    final float threshold;

    ResumeCache(byte unused) {
        this();
    }

    private ResumeCache() {
        this.positions = new HashMap<>();
        this.threshold = 0.2f;
    }
}
