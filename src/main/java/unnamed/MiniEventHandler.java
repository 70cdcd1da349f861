/*
 * Event-bus subscriber tied to a MiniActivity: a setup request opens a new tab on server:setup,
 * and an ItemType event opens the history fragment or reposts a ValueHolder, depending on its
 * value.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.opera.android.MiniActivity;

public final class MiniEventHandler {
    final MiniActivity activity;

    private MiniEventHandler(MiniActivity activity) {
        this.activity = activity;
    }

    public MiniEventHandler(MiniActivity activity, byte ignored) {
        this(activity);
    }

    /**
     * The activity is cast to BrowserActivity, so this handler must be built with one.
     */
    @EventSubscriber
    public final void launchSetup(SetupRequest event) {
        ((BrowserActivity) this.activity).tabManager.addTab(PrivacyMode.Default, null, true, "server:setup", NavigationSource.Link, null);
    }

    @EventSubscriber
    public final void handleNavEvent(ItemType item) {
        // Values other than 0 and 2 are ignored.
        switch (item.value) {
            case 0:
                // The header of the back/forward steps popup (ActionBarListener) opens the full history.
                MiniActivity.openFragment((Fragment) new HistoryFragment());
                break;
            case 2:
                // Value 2 is answered by posting a fresh ValueHolder event.
                EventBus.post(new ValueHolder());
                break;
        }
    }
}
