/*
 * Base lifecycle callback with empty start, stop and destroy hooks for subclasses to override.
 */
package unnamed;

import android.os.Build;

public class LifecycleCallback {
    NewsFeedListener listener;
    final Object platformObject;

    public LifecycleCallback() {
        // On API 21 and above it wraps itself in a platform callback object. Below that the object
        // stays null, so code that uses it must check for null.
        if (Build.VERSION.SDK_INT >= 21) {
            LifecycleCallbackAdapter callback = new LifecycleCallbackAdapter(this);
            this.platformObject = new MediaConnectionCallback<>(callback);
        } else {
            this.platformObject = null;
        }
    }

    public void onStart(

    ) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
