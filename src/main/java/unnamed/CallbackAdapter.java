/*
 * Adapts a ResponseListener to an UpdateCallback: success reports (true, false), and failure
 * reports (false, hasErrorData) and drops the error text.
 */
package unnamed;

class CallbackAdapter implements ResponseListener
{
    private static final String TAG = CallbackAdapter.class.getSimpleName();

    private final UpdateCallback callback;

    CallbackAdapter(UpdateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onSuccess()
    {
        callback.onResult(true, false);
    }

    @Override
    public final void onFailure(boolean hasErrorData, String error)
    {
        callback.onResult(false, hasErrorData);
    }
}
