/*
 * Stats event marking that the fallback host was used; it adds the error type and the error text
 * as two parameters under fixed keys.
 */
package unnamed;

import java.util.Map;

final class NewsfeedFallbackHostEvent extends StatsEvent
{
    private final String errorType;
    private final String error;

    protected NewsfeedFallbackHostEvent(String errorType, String error)
    {
        super("Newsfeed fallback host used");
        this.errorType = errorType;
        this.error = error;
    }

    @Override
    public final void addParameters(Map<String, String> params)
    {
        params.put("News_Hosts_ErrorType", errorType);
        params.put("News_Hosts_Error", error);
    }
}
