package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

/**
 * The content hub's base: the application's one hub object, reached as AppSettings
 * (AppSettings.getInstance) and as ContentHub (ContentHub.get). It keeps the hub's preferences,
 * its request loader, the delegate shown under a game page and the card view of the start page.
 */
public abstract class HubBase extends AppSettings {
    protected final Context appContext;

    public HubBase(Context appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    public abstract Fragment createFragment();

    public abstract void registerListener(ReadyCallback listener);

    public abstract void postEvent(Object event);

    public abstract boolean isCricketActive();

    public abstract List<String> getCricketIds();

    /** The hub is enabled while cricket is active for the user's feed. */
    public boolean isEnabled() {
        return isCricketActive();
    }

    /** The start page card: shows the text it is given while the row is on screen. */
    public ListenableFrameLayout createView(Context context) {
        final TextView text = new TextView(context);
        ListenableFrameLayout view = new ListenableFrameLayout(context) {
            @Override
            public void show() {
                setVisibility(VISIBLE);
                ready = text.length() > 0;
                if (ready) {
                    for (ShowStateListener listener : new HashSet<>(listeners)) {
                        listener.onShow();
                    }
                }
            }

            @Override
            public void setText(String value) {
                text.setText(value);
            }

            @Override
            public void hide() {
                setVisibility(GONE);
                for (ShowStateListener listener : new HashSet<>(listeners)) {
                    listener.onDismiss();
                }
            }
        };
        view.addView(text);
        return view;
    }

    public final ContextHolder getDynamicContext() {
        return getDynamicRef();
    }

    @Override
    public List<String> getTags() {
        return getCricketIds();
    }

    @Override
    public BrowserView createDelegate() {
        return new StartPageFeedController();
    }

    @Override
    public boolean isActive() {
        return state != KeepAliveStates.INACTIVE;
    }

    @Override
    public SharedPreferences activate() {
        return appContext.getSharedPreferences("content_hub", Context.MODE_PRIVATE);
    }

    @Override
    public String getPreference(String key) {
        return activate().getString(key, null);
    }

    @Override
    public void clearPreference(String key) {
        activate().edit().remove(key).apply();
    }

    @Override
    public RequestLoader getLoader() {
        return new HubRequestFactory();
    }
}
