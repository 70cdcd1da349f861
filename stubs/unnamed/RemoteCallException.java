// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

import android.os.RemoteException;

/** A failed call to the player service, rethrown unchecked. */
public final class RemoteCallException extends IllegalStateException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
