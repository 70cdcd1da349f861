package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners each time an activity of the application starts, and holds the tracking
 * config they read then.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onEvent();
    }

    private static AppLifecycle instance;
    private final List<Listener> listeners = new ArrayList<>();
    private Object config = new AppConfig(true, 0);

    public static AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
            ((Application) AppContext.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Object getConfig() {
        return config;
    }

    public void setConfig(Object config) {
        this.config = config;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
