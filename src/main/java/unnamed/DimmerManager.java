/*
 * Keeps a set of Dimmer objects and a list of VisibilityListener callbacks; notifyListeners passes
 * one visible flag to each listener in the ListenerList's iteration order.
 */
package unnamed;

import com.opera.android.Dimmer;

import java.util.HashSet;
import java.util.Iterator;

public final class DimmerManager {
   public final HashSet<Dimmer> dimmers = new HashSet();
   public final ListenerList<VisibilityListener> listeners = new ListenerList();

   public final void notifyListeners(boolean visible) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         VisibilityListener listener = (VisibilityListener)iterator.next();
         listener.onVisibilityChanged(visible);
      }

   }
}
