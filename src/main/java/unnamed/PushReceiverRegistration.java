/*
 * Registers a push notification receiver for the screen-unlock broadcast as soon as it is
 * constructed, and keeps both the context and the receiver it used.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.opera.android.gcm.PushNotificationSystemReceiver;

public final class PushReceiverRegistration
{

    public PushReceiverRegistration(Context context1)
    {
        context = context1;
        IntentFilter intentfilter = new IntentFilter("android.intent.action.USER_PRESENT");
        receiver = new PushNotificationSystemReceiver();
        // Registration is a side effect of construction, so every new instance adds another
        // registered receiver.
        context1.registerReceiver(receiver, intentfilter);
    }

    public final Context context;
    public PushNotificationSystemReceiver receiver;
}
