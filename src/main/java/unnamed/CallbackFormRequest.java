/*
 * Request that hands its response decisions and result text to a RequestDoneListener and lets its
 * owning builder add headers. The base class's headers are written first, then the owner's.
 */
package unnamed;

import java.io.IOException;

/**
 * Request that forwards its response handling to a RequestDoneListener.
 */
public class CallbackFormRequest
    extends BaseHttpRequest
{

    protected CallbackFormRequest(BaseRequestBuilder owner, String url, int type,
                                  RequestDoneListener callback)
    {
        super(url, type, RequestMethod.STANDARD);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void writeHeaders(HttpRequest request)
    {
        super.writeHeaders(request);
        // The owner's hook runs after the parent's headers; BaseRequestBuilder's default adds
        // nothing.
        owner.writeHeaders(request);
    }

    @Override
    protected final boolean shouldContinue(HttpResponse response)
        throws IOException
    {
        return callback.shouldContinue(response);
    }

    @Override
    protected final void onResult(boolean flag, String s)
    {
        // The boolean is dropped; the listener receives only the string.
        callback.onResult(s);
    }

    final BaseRequestBuilder owner;
    private final RequestDoneListener callback;
}
