package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A full-screen ad (interstitial or rewarded video) that the SDK shows in its own screen. load()
 * shows it; isReady tells whether the SDK has it loaded. The activity, when given, is held weakly.
 */
public abstract class ActivityAdWithListener extends AdEvent {
    public final AdFlags flags;
    /** The number the loader gave this ad. */
    public final int serial;
    final ItemEventTracker listener;
    private WeakReference<Activity> activity;

    protected ActivityAdWithListener(AdNetwork sdk, AdFormat format, String placementId, AdFlags flags,
            Activity activity, int serial, ItemEventTracker listener) {
        super(sdk, format, placementId);
        this.flags = flags;
        this.activity = activity != null ? new WeakReference<>(activity) : null;
        this.serial = serial;
        this.listener = listener;
    }

    protected abstract boolean isReady();

    /** Shows the ad in the SDK's screen. */
    public abstract void load();

    protected final Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    /** Shows the ad when the SDK has it loaded; AdManager.tryShowAd checks isReady first. */
    public final void tryShowAd() {
        if (isReady()) {
            load();
        }
    }

    @Override
    public final void show() {
        tryShowAd();
    }

    @Override
    public final void release() {
        destroy();
    }

    /** The SDK opened the ad's screen: the ad counts as displayed. */
    public final void onOpened() {
        listener.onItemAdded(this);
    }

    /** The SDK reported a click, which takes the user away from the ad. */
    public final void onClicked() {
        flags.onDismissed();
    }

    /** The SDK closed the ad's screen. */
    public final void onClosed() {
        listener.onItemRemoved(this);
    }

    /** Frees the SDK's ad; subclasses free theirs and call super. */
    public void destroy() {
        onDestroy();
    }

    /** Drops the activity; subclasses that free their SDK's ad here call super. */
    public void onDestroy() {
        activity = null;
    }
}
