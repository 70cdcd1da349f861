/*
 * On API 21 and later, watches networks matching a request built with no extra settings, and
 * relays each availability or loss to the listener. The listener runs through MainThread rather
 * than on the callback's thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

@TargetApi(21)
final class NetworkChangeReceiver
  extends ConnectivityManager.NetworkCallback
  implements Registrable, Runnable
{
  private final ConnectivityListener listener;
  
  NetworkChangeReceiver(ConnectivityListener connectivityListener)
  {
    this.listener = connectivityListener;
  }
  
  public final void onAvailable(Network network)
  {
    // Posting this object makes run, and so the listener, execute through MainThread.
    MainThread.post(this);
  }
  
  public final void onLost(Network network)
  {
    MainThread.post(this);
  }
  
  public final void register()
  {
    NetworkRequest request = new NetworkRequest.Builder().build();
    AppContext.getConnectivityManager().registerNetworkCallback(request, this);
  }
  
  public final void run()
  {
    this.listener.onChanged();
  }
}
