package unnamed;

public final class ResponseHolder {
    public HttpResponse response;
    public ApiRequest request;

    /**
     * Hands out the held response once; later calls return null until a new response is set.
     */
    public final HttpResponse takeResponse() {
        HttpResponse r = this.response;
        this.response = null;
        return r;
    }
}
