package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;

public final class FragmentLruCache extends LruCache {
    // Removes a cached fragment once it is evicted or replaced by a different one.
    @Override
    protected final void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        // obj2 is the reference being dropped and obj3 its replacement; either may already be
        // cleared.
        WeakReference weakReference = (WeakReference) obj2;
        WeakReference weakReference2 = (WeakReference) obj3;
        ContentFragment contentFragment = (ContentFragment) weakReference.get();
        if (contentFragment != null) {
            // When z is set, the fragment is always removed. Otherwise it is removed only if
            // replaced by a different live fragment.
            if (z) {
                contentFragment.getFragmentManager().beginTransaction().remove(contentFragment).commit();
                return;
            }
            Fragment fragment = weakReference2 == null ? null : (Fragment) weakReference2.get();
            if (fragment != null && contentFragment != fragment) {
                contentFragment.getFragmentManager().beginTransaction().remove(contentFragment).commit();
            }
        }
    }

    FragmentLruCache(int i) {
        super(i);
    }
}
