/*
 * A list request whose parser is given the request path, and whose parsed items and cursor are
 * also written into the shared store.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

abstract class BaseListRequest2 extends BaseListRequest
{
    protected final String path;

    BaseListRequest2(NewsRequestQueue requestQueue, RequestCallback requestCallback, HostConfig hostConfig, NewsFeedLogger logger, String path)
    {
        super(requestQueue, requestCallback, hostConfig, logger, false, false);
        this.path = path;
    }

    @Override
    protected List<CityItem> parseResponse(HttpResponse response, String content)
      throws JSONException
    {
        // Items go into the store before the cursor moves to the response body. The same list is
        // then returned to the caller.
        List<CityItem> items = this.parser.parse(response, this.path);
        this.store.add(items);
        this.store.setCursor(response.body);
        return items;
    }
}
