/*
 * Relays ad lifecycle callbacks from an ad view adapter to an AdListenerBridge. onAdFailedToLoad
 * hands its error code to the bridge's own method. Every other callback first passes a message
 * naming itself to ThreadUtil.checkMainThread, then calls the matching method on the bridge's
 * remoteListener. A RemoteException from that remote call is caught and dropped, so the callback
 * returns normally and the event is lost.
 */
package unnamed;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class MediationAdListenerAdapter
  extends AdListenerStub
  implements bat, MediationListener
{
  private AbstractAdViewAdapter mediationAdapter;
  private AdListenerBridge mediationListener;
  
  public MediationAdListenerAdapter(AbstractAdViewAdapter paramAbstractAdViewAdapter, AdListenerBridge paramAdListenerBridge)
  {
    mediationAdapter = paramAbstractAdViewAdapter;
    mediationListener = paramAdListenerBridge;
  }
  
  @Override
  public final void onAdFailedToLoad(int paramInt)
  {
    // Unlike the callbacks below, this one has no thread check and no try block, so anything the
    // bridge throws reaches the caller.
    mediationListener.onAdFailedToLoad(paramInt);
  }
  
  @Override
  public final void onAdClicked()
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    // The check runs before the remote call, so a call from the wrong thread is handled before the
    // listener is reached.
    ThreadUtil.checkMainThread("onAdClicked must be called on the main UI thread.");
    try
    {
      // The empty catch below means the caller is never told when this cross-process call fails.
      localAdListenerBridge.remoteListener.onAdClicked();
    }
    catch (RemoteException localRemoteException) {}
  }
  
  @Override
  public final void onAdClosed()
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    ThreadUtil.checkMainThread("onAdClosed must be called on the main UI thread.");
    try
    {
      localAdListenerBridge.remoteListener.onAdClosed();
    }
    catch (RemoteException localRemoteException) {}
  }
  
  @Override
  public final void onAdLeftApplication()
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    ThreadUtil.checkMainThread("onAdLeftApplication must be called on the main UI thread.");
    try
    {
      localAdListenerBridge.remoteListener.onAdLeftApplication();
    }
    catch (RemoteException localRemoteException) {}
  }
  
  @Override
  public final void onAdLoaded()
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    ThreadUtil.checkMainThread("onAdLoaded must be called on the main UI thread.");
    try
    {
      localAdListenerBridge.remoteListener.onAdLoaded();
    }
    catch (RemoteException localRemoteException) {}
  }
  
  @Override
  public final void onAdOpened()
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    ThreadUtil.checkMainThread("onAdOpened must be called on the main UI thread.");
    try
    {
      localAdListenerBridge.remoteListener.onAdOpened();
    }
    catch (RemoteException localRemoteException) {}
  }
  
  @Override
  public final void onAppEvent(String paramString1, String paramString2)
  {
    AdListenerBridge localAdListenerBridge = mediationListener;
    ThreadUtil.checkMainThread("onAppEvent must be called on the main UI thread.");
    try
    {
      // Both strings go through unchanged and in the same order.
      localAdListenerBridge.remoteListener.onAppEvent(paramString1, paramString2);
    }
    catch (RemoteException localRemoteException) {}
  }
}
