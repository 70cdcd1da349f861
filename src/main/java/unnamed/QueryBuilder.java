package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds query string parameters.
 */
public final class QueryBuilder implements ParamSink
{
    /**
     * A HashMap holds the parameters, so pair order in the output is unspecified. Putting the same
     * key again replaces the earlier value.
     */
    public final Map<String, String> params = new HashMap<>();

    /**
     * Build query string.
     *
     * @param startChar A character to start the query string with (either ? or &amp;)
     * @return The resulting query string.
     */
    public final String buildQuery(char startChar)
    {
        final StringBuilder queryString = new StringBuilder();

        // Only the first pair gets startChar and every later pair gets '&'. With no parameters the
        // result is "" and startChar does not appear.
        char prefix = startChar;

        for (Map.Entry<String, String> entry : params.entrySet())
        {
            try
            {
                // URLEncoder encodes a space as '+', not "%20". Keys and values are encoded
                // separately, so '=' and '&' inside them are escaped.
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");

                queryString.append(prefix)
                           .append(key)
                           .append('=')
                           .append(value);
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 should be supported...
            }

            prefix = '&';
        }

        return queryString.toString();
    }

    @Override
    public final void put(String key, String value)
    {
        params.put(key, value);
    }
}
