/*
 * Gives callers an IntentSource and an IBinder.
 */
package unnamed;

import android.os.IBinder;

interface BinderProvider {
    IntentSource getBinderHolder();

    IBinder getBinder2();
}
