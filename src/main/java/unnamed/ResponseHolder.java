package unnamed;

public final class ResponseHolder {
    public HttpResponse response;
    public ApiRequest request;
    /** The feed's special section (the digest) waiting for the feed list; ShowDigestListener sets it. */
    public SectionData card;
    /** Told when card is set; the feed list then takes it. */
    public ValueObserver listener;

    /** Hands out the waiting section once, like takeResponse. */
    public final SectionData takeSection() {
        SectionData c = this.card;
        this.card = null;
        return c;
    }

    /**
     * Hands out the held response once; later calls return null until a new response is set.
     */
    public final HttpResponse takeResponse() {
        HttpResponse r = this.response;
        this.response = null;
        return r;
    }
}
