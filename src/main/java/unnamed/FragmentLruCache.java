package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;

public final class FragmentLruCache extends LruCache {
    // Removes a cached fragment once it is evicted or replaced by a different one.
    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // oldValue is the reference being dropped and newValue its replacement; either may already be
        // cleared.
        WeakReference oldReference = (WeakReference) oldValue;
        WeakReference newReference = (WeakReference) newValue;
        ContentFragment contentFragment = (ContentFragment) oldReference.get();
        if (contentFragment != null) {
            // When evicted is set, the fragment is always removed. Otherwise it is removed only if
            // replaced by a different live fragment.
            if (evicted) {
                contentFragment.getFragmentManager().beginTransaction().remove(contentFragment).commit();
                return;
            }
            Fragment fragment = newReference == null ? null : (Fragment) newReference.get();
            if (fragment != null && contentFragment != fragment) {
                contentFragment.getFragmentManager().beginTransaction().remove(contentFragment).commit();
            }
        }
    }

    FragmentLruCache(int maxSize) {
        super(maxSize);
    }
}
