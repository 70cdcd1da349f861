/*
 * Abstract base for hosts that, when constructed, pick a callback wrapper by platform level and
 * create a Binder only on the older paths. The chosen wrapper goes into binding, and binder stays
 * null on the newest path. Subclasses supply activity, attachment, the root view and a Binding.
 */
package unnamed;

import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class CardHost<A extends MediaArchive, L> implements HostApi {

    public int rowsShown;

    public int rowsLimit;

    public int rowsTotal;

    public StatCursorMapper<L> callbackHolder;

    final IBinder binder;

    final private Object binding;
    WeakReference<StatCursorMapper> owner;

    public CardHost() {
        IBinder binder = null;
        // API 24 and up, or AppUtils reporting binder support, wraps a MediaItemsListener for this
        // host and creates no Binder.
        if (Build.VERSION.SDK_INT >= 24 || AppUtils.isBinderSupported()) {
            MediaItemsListener listener = new MediaItemsListener(this);
            this.binding = new MediaChildrenCallback<>(listener);
        }
        else if (Build.VERSION.SDK_INT >= 21) {
            // API 21 to 23 without that support wraps a paging callback and also gets a fresh
            // Binder.
            MediaBrowserPagingCallback callback = new MediaBrowserPagingCallback(this);
            this.binding = new BrowseCallback<>(callback);
            binder = new Binder();
        }
        else {
            // Below API 21 there is no wrapper, only a Binder.
            this.binding = null;
            binder = new Binder();
        }
        this.binder = binder;
    }

    public abstract boolean isActive();

    public abstract View getRootView();

    public abstract Binding getBinding();

    public abstract boolean isAttached();
}
