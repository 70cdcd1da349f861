/*
 * Runs one numbered startup step, chosen by the value passed in. Through ViewTypeMap the step
 * selects early init, component setup, a checkpoint that only records a metric, or native-library
 * setup. The last three each record their own metric code when done.
 */
package unnamed;

import android.content.Context;

import com.opera.android.NativeMini;

public final class DeferredInitTask implements Runnable {
    private final int step;

    public DeferredInitTask(int step) {
        this.step = step;
    }

    @Override
    public final void run() {
        // The step is 1-based and indexes the map at step - 1. For example, step
        // InitStep.COMPONENTS finds 2 and runs case 2. A step whose entry is 0 falls to default,
        // and a step below 1 or past the map throws ArrayIndexOutOfBoundsException.
        switch (ViewTypeMap.$SwitchMap$unnamed$InitStep[step - 1]) {
            case 4: {
                Context appContext = AppServices.getAppContext();

                FavoriteManager.setLibraryPath(MainLibManager.getInstance().getMainLibFile().getAbsolutePath());

                FavoriteManager appDB = FavoriteManager.getInstance();
                appDB.initialize(appContext, StoragePaths.getSavedPagesDir());

                AppServices.getSettingsStore().init(appContext);

                // Success and failure of the native init record different metric codes.
                boolean initialized = NativeMini.initLibrary(AppServices.getOperaDir().getPath());
                if (initialized) {
                    Metrics.record(1024);
                } else {
                    Metrics.record(4096);
                }
                break;
            }
            case 2: {
                Context appContext = AppServices.getAppContext();

                ObmlSettingsController.initialize();

                PageController.init(appContext);
                SearchEngineManager.initialize();
                CoreServices.instance().initialize();

                ResourceCache.initialize();

                RuleStore.migrateLegacy();

                Metrics.record(16);
                break;
            }
            case 3: {
                Metrics.record(32);
                break;
            }
            case 1: {
                EarlyInitializer.init(AppUtils.startupConfig);
                break;
            }
            default:
                break;
        }
    }
}
