/*
 * Broadcast receiver that forwards each connectivity-change broadcast to its listener and ignores
 * the intent's contents. Nothing is delivered until register has been called; register uses the
 * application context from AppContext.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ConnectivityReceiver
  extends BroadcastReceiver
  implements Registrable
{
  private final ConnectivityListener listener;
  
  public ConnectivityReceiver(ConnectivityListener connectivityListener)
  {
    this.listener = connectivityListener;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    this.listener.onChanged();
  }
  
  public final void register()
  {
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    AppContext.getContext().registerReceiver(this, filter);
  }
}
