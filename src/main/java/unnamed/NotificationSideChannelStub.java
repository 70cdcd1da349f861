/*
 * Receives side-channel notification calls over Binder and turns each incoming transaction into a
 * call on the abstract notify, cancel or cancelAll methods. asInterface hands back the local
 * object when the binder lives in this process and otherwise wraps it in a proxy. onTransact
 * unpacks each parcel in the fixed field order in which the caller wrote it.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for a stub implementation of the INotificationSideChannel interface.
 */
public abstract class NotificationSideChannelStub extends Binder implements BinderCallback
{
    /**
     * Cast an IBinder object into an INotificationSideChannel interface,
     * generating a proxy if needed.
     */
    public static BinderCallback asInterface(IBinder obj)
    {
        if((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
        // queryLocalInterface returns an object only for a same-process binder with this
        // descriptor, so such calls skip parceling entirely.
        if(((iin != null) && (iin instanceof BinderCallback))) {
            return ((BinderCallback)iin);
        }
        return new NotificationSideChannelProxy(obj);
    }

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		String descriptor = "android.support.v4.app.INotificationSideChannel";
		switch(code)
		{
			// Answers the standard descriptor query without an interface check.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(descriptor);
				return true;
			}
			case 1:
			{
				data.enforceInterface(descriptor);
				String packageName;
				packageName = data.readString();
				int id;
				id = data.readInt();
				String tag;
				tag = data.readString();
				android.app.Notification notification;
				// A nonzero int flag means a Notification parcel follows, and zero stands for a
				// null notification.
				if((0 != data.readInt()))
				{
					notification = android.app.Notification.CREATOR.createFromParcel(data);
				}
				else
				{
					notification = null;
				}
				this.notify(packageName, id, tag, notification);
				return true;
			}
			case 2:
			{
				data.enforceInterface(descriptor);
				String packageName;
				packageName = data.readString();
				int id;
				id = data.readInt();
				String tag;
				tag = data.readString();
				this.cancel(packageName, id, tag);
				return true;
			}
			case 3:
			{
				data.enforceInterface(descriptor);
				String packageName;
				packageName = data.readString();
				this.cancelAll(packageName);
				return true;
			}
		}
		// Unknown codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
