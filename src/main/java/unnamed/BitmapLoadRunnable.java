/*
 * Posted to the main thread by getBitmap, it starts the favorite's asynchronous icon load. A
 * BitmapResultCallback sharing the waiter's condition variable receives the result and wakes the
 * blocked caller.
 */
package unnamed;

import android.content.Context;
import android.os.ConditionVariable;

final class BitmapLoadRunnable implements Runnable {
    private final BarFavorite item;
    private final Context context;
    private final int size;
    private final ConditionVariable lock;

    @Override // java.lang.Runnable
    public final void run() {
        item.loadBitmapAsync(context, size, new BitmapResultCallback(item, lock));
    }

    BitmapLoadRunnable(BarFavorite favoriteItem, Context context, int i, ConditionVariable conditionVariable) {
        item = favoriteItem;
        this.context = context;
        size = i;
        lock = conditionVariable;
    }
}
