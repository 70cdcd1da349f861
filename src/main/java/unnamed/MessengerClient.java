package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Sends messages to the other end of the given binder. Replies go to the messenger passed to send.
 */
public final class MessengerClient {

    Bundle extras;
    private Messenger messenger;

    public MessengerClient(IBinder iBinder, Bundle bundle) {
        messenger = new Messenger(iBinder);
        extras = bundle;
    }

    final void send(int i, Bundle bundle, Messenger messenger2) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = i;
        // arg1 is always 1. send throws RemoteException when the other end cannot be reached.
        obtain.arg1 = 1;
        obtain.setData(bundle);
        obtain.replyTo = messenger2;
        messenger.send(obtain);
    }
}
