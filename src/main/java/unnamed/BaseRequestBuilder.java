/*
 * Base for request builders that keep a URL, let subclasses write body parameters into a sink, and
 * may add headers.
 */
package unnamed;

abstract class BaseRequestBuilder
{
    protected final String url;

    protected BaseRequestBuilder(String url)
    {
        this.url = url;
    }

    protected abstract void buildBody(ParamSink sink);

    protected void writeHeaders(HttpRequest request)
    {
    }
}
