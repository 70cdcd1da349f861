/*
 * ServiceConnection that passes the connected binder to a waiting thread through a one-slot
 * blocking queue. Disconnection does nothing, and nothing here changes connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {
   public boolean connected = false;
   /**
    * With capacity one, a second connect before the first binder is taken blocks put. An interrupt
    * during that wait drops the binder.
    */
   public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

   private BinderConnection() {
   }

   public BinderConnection(byte marker) {
      this();
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      try {
         this.binderQueue.put(binder);
      } catch (InterruptedException ignored) {
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
   }
}
