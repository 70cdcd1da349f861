package unnamed;

import java.util.Map;

/**
 * A finished download (DownloadFinishedEvent): 0 origin, 1 total bytes, 2 domain, 3 referrer
 * domain, 4 source type, 5 MIME type source, 6 duration (ms), 7 start time, 8 HTTP method, 9 ended
 * in OBSP after trying the other mode, 10 downloader, 11 redirects, 12 request headers, 13 MIME
 * type, 14 failure, 15 pauses, 16 resumes, 17 received bytes, 18 restarts, 19 errors, 20 error
 * code of the run before, 21 interruptions, 22 private, 23 category, 24 completed, 25 elapsed,
 * 26 was paused.
 */
public final class DownloadRecord extends ValueRecord {
    public DownloadRecord() {
        super(27);
    }

    public void set(MimeTypeSource source) {
        set(5, source);
    }

    public void set(HttpMethod method) {
        set(8, method);
    }

    public void set(DownloaderType type) {
        set(10, type);
    }

    public void set(Map<String, String> headers) {
        setField(12, 1, headers);
    }

    public void set(FailureRecord failure) {
        setField(14, 1, failure);
    }

    public void set(int previousErrorCode) {
        set(20, previousErrorCode);
    }
}
