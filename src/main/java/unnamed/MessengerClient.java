/*
 * Wraps a binder in a Messenger and sends one Message per call, carrying a code, a data bundle and
 * a reply Messenger. The extras field keeps the bundle given at construction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerClient {

    Bundle extras;
    private Messenger messenger;

    public MessengerClient(IBinder binder, Bundle bundle) {
        messenger = new Messenger(binder);
        extras = bundle;
    }

    final void send(int what, Bundle data, Messenger replyTo) throws RemoteException {
        // Message.obtain takes a Message from the system pool rather than creating a new one.
        Message message = Message.obtain();
        message.what = what;
        // arg1 is always 1 for every message sent from here.
        message.arg1 = 1;
        message.setData(data);
        message.replyTo = replyTo;
        // Messenger.send throws RemoteException when the target process is no longer there; the
        // exception goes to the caller.
        messenger.send(message);
    }
}
