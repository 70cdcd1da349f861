package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Click listener that runs its action in a post to the main thread and drops every click, on any
 * debounced view, that comes while an action is still waiting. A fast double tap or a tap on two
 * buttons at once so acts only once. The post runs even when the view is gone by then.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static boolean pending;

    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(final View view) {
        if (pending) {
            return;
        }
        pending = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                onDebouncedClick(view);
            }
        });
    }

    public static DebouncedClickListener wrap(final View.OnClickListener listener) {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                listener.onClick(view);
            }
        };
    }

    public static DebouncedClickListener create(View.OnClickListener listener) {
        return wrap(listener);
    }
}
