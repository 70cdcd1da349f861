package unnamed;

/** A cached response held in memory only. */
final class MemoryCacheEntry extends HttpCacheEntry {
    private final HttpResponse response;

    MemoryCacheEntry(HttpResponse response) {
        this.response = response;
    }

    @Override
    final long getSize() {
        return response.getContentLength();
    }

    @Override
    final HttpResponse getResponse() {
        return response;
    }
}
