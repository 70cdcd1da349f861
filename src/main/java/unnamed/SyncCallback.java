/*
 * Base callback whose hooks are all empty, for subclasses to override. The constructor wraps this
 * instance in an API-level-specific callback and keeps the wrapper as platformListener.
 */
package unnamed;

import android.os.Build;

import java.lang.ref.WeakReference;

public abstract class SyncCallback {

    final Object platformListener;
    WeakReference<SyncListener> listenerRef;

    public void onLoaded() {

    }

    public void onAdded(long unused) {

    }

    public void onTitleChanged(String title) {

    }

    public void onReady() {

    }

    public void onError(String message) {

    }

    public void onRemoved(long parentFid) {

    }

    public void onStopped() {

    }

    public void onResumed() {

    }

    public void onDestroyed() {

    }

    public SyncCallback() {
        Object platformListener = null;
        // Checks run from the newest API level down; below API 21 platformListener stays null.
        if (Build.VERSION.SDK_INT >= 24) {
            platformListener = new Api24Wrapper<>(new Api24Callback(this));
        } else if (Build.VERSION.SDK_INT >= 23) {
            platformListener = new Api23Wrapper<>(new Api23Callback(this));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Api21Callback callback = new Api21Callback(this);
            platformListener = new Api21Wrapper<>(callback);
        }

        this.platformListener = platformListener;
    }
}
