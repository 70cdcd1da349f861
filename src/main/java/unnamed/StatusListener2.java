package unnamed;

/**
 * Called after EchoRequest.statusCode is set. Read the field inside the callback.
 */
public interface StatusListener2
{

    public abstract void onStatusChanged();
}
