/*
 * Base view holder that lazily registers one process-wide ActivityLifecycleTracker the first time
 * a holder's view resolves to an Activity, and adds itself to that tracker's holder set while
 * bound. On bind it also gives the AbstractAdLoader a Dismisser that releases the loader, and on
 * unbind it detaches that Dismisser.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

public abstract class LifecycleAwareViewHolder extends BaseViewHolder {
    private static final String tag = LifecycleAwareViewHolder.class.getSimpleName();

    /**
     * Created once and registered with the Application of the first Activity found, then shared by
     * all holders.
     */
    private static ActivityLifecycleTracker lifecycleCallbacks;

    private final TextView titleView = null;
    AbstractAdLoader item2;
    boolean paused;

    static Activity findActivity(View view) {
        Context context = view.getContext();
        // Unwraps nested ContextWrappers until it reaches an Activity, and returns null when the
        // chain ends on some other context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void registerLifecycle(View view) {
        if (lifecycleCallbacks == null) {
            Activity activity = findActivity(view);
            if (activity != null) {
                lifecycleCallbacks = new ActivityLifecycleTracker();
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    protected LifecycleAwareViewHolder(View itemView) {
        super(itemView);

        registerLifecycle(itemView);
    }

    @Override
    public void bindItem(final ListItem _item) {
        super.bindItem(_item);
        // Registration is tried again here in case the view's context gave no Activity when the
        // holder was constructed.
        registerLifecycle(itemView);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.holders.add(this);
        }

        // Every bound item must be an AbstractAdLoader; any other type makes this cast throw.
        item2 = (AbstractAdLoader) _item;
        if (item2.hasConfig()) {
            item2.setListener(new Dismisser() {
                @Override
                public void run() {
                    // item2 is read when the Dismisser runs, so a dismiss after unbind, when item2
                    // is null, does nothing.
                    if (item2 != null) {
                        item2.onReleased();
                    }
                }
            });
        }
    }

    @Override
    public void onUnbind() {
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.holders.remove(this);
        }
        if (item2 != null) {
            // Detaching the listener stops the loader from calling back into this holder once it
            // is unbound.
            item2.setListener(null);
            item2 = null;
        }
        super.onUnbind();
    }

}
