/*
 * A NewsBackendRequest that sets a fixed X-Mobile-Client header after the base headers, and keeps
 * a reference to its fetcher.
 */
package unnamed;

public final class NewsfeedFetcher1 extends NewsBackendRequest
{
    final NewsfeedFetcher fetcher;

    public NewsfeedFetcher1(
            NewsfeedFetcher fetcher, String url, String contentType,
            String body)
    {
        super(url, contentType, body);
        this.fetcher = fetcher;
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder builder)
    {
        super.addHeaders(builder);
        builder.setHeader("X-Mobile-Client", "3");
    }
}
