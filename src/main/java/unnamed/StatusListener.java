package unnamed;

/**
 * Called after EchoRequest.statusCode is set. Read the field inside the callback.
 */
public interface StatusListener
{

    public abstract void onStatusChanged();
}
