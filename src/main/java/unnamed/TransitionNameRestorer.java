/*
 * Runnable that maps each view's transition name back through a name map. A view whose name equals
 * an entry's value gets that entry's key, any other named view gets null, and views with no name
 * are left alone.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class TransitionNameRestorer implements Runnable {
   final ArrayList views;
   final Map nameMap;

   public TransitionNameRestorer(ArrayList views, Map nameMap) {
      this.views = views;
      this.nameMap = nameMap;
   }

   @Override
   public final void run() {
      int count = this.views.size();

      for (int index = 0; index < count; ++index) {
         View view = (View) this.views.get(index);
         String transitionName = view.getTransitionName();
         if (transitionName != null) {
            Iterator iterator = this.nameMap.entrySet().iterator();

            // Replace the name with the key it is mapped from, or clear it when no entry matches.
            while (true) {
               // Example: with map {a=b}, a view named "b" becomes "a" and one named "c" becomes
               // null; if several keys share a value, the first in the map's iteration order wins.
               String key = null;
               if (iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry) iterator.next();
                  if (!transitionName.equals(entry.getValue())) {
                     continue;
                  }

                  key = (String) entry.getKey();
               }

               view.setTransitionName(key);
               break;
            }
         }
      }

   }
}
