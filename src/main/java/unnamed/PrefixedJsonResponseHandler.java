/*
 * Checks a server response body, removes an optional fixed prefix, parses the rest as a JSON
 * object and passes the response and the JSON to a JsonResponseHandler. A prefix mismatch or bad
 * JSON goes to the handler's onError and counts as handled. A response with no body is not
 * handled.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class PrefixedJsonResponseHandler implements ResponseCallback
{
    private final JsonResponseHandler handler;
    private final String prefix;

    PrefixedJsonResponseHandler(JsonResponseHandler handler)
    {
        this(handler, null);
    }

    PrefixedJsonResponseHandler(JsonResponseHandler handler, String prefix)
    {
        this.handler = handler;
        this.prefix = prefix;
    }

    @Override
    public final boolean shouldContinue(ServerResponse response) throws IOException
    {
        boolean isHandled = false;
        byte[] body = response.getBody();
        if (body != null)
        {
            // Decoded with the platform default charset.
            String bodyString = new String(body);
            if (prefix != null)
            {
                if (!bodyString.startsWith(prefix))
                {
                    onResult("Mismatched prefix");
                    return true;
                }
                // For example, prefix "x:" and body "x:{}" leave "{}" to parse.
                bodyString = bodyString.substring(prefix.length());
            }

            try
            {
                JSONObject json = new JSONObject(bodyString);
                // onResponse runs only after the body has parsed, so the handler never sees a
                // response whose JSON it will not get.
                handler.onResponse(response);
                // The handler's own return value becomes the result.
                isHandled = handler.onJsonObject(json);
            }
            catch (JSONException e)
            {
                onResult("Invalid JSON in response: " + e.getMessage());
                isHandled = true;
            }
        }
        return isHandled;
    }

    @Override
    public final void onResult(String error)
    {
        handler.onError(error);
    }
}
