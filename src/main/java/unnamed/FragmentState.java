/*
 * Mutable holder for one fragment's saved arguments, tag, instance, child bundle and string-keyed
 * binder lists. Only the map is created up front; the other fields stay null until assigned.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.List;

final class FragmentState {

    Bundle savedArgs;
    String fragmentTag;
    ServiceCallbacks fragmentInstance;
    KeyedBundle childManager;
    HashMap<String, List<Pair<IBinder, Bundle>>> binderMap;

    FragmentState()
    {
        binderMap = new HashMap<>();
    }
}
