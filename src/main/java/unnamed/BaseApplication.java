package unnamed;

import android.app.Application;

/**
 * The application base class that OperaMiniApplication builds on.
 */
public abstract class BaseApplication extends Application {
    /** The system's requests to give back memory go to EventRegistry's listeners (MemoryCacheManager). */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        EventRegistry.getInstance().onTrimMemory(level);
    }
}
