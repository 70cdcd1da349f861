package unnamed;

import android.content.Context;

import com.opera.android.NativeMini;

import java.util.List;

/**
 * Runs one startup stage, picked by action, which is a 1-based StartupStage number.
 */
public final class StartupTask implements Runnable {

    private final int action;

    public StartupTask(final int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // action must be between 1 and the number of stages, or the lookup throws. A stage with no
        // case maps to 0, which matches nothing.
        switch (SwitchMaps.startupStageMap[action - 1]) {
            case 1: {
                AppsFlyerTracker.init(AppUtils.TRACKING_CONFIG);
                break;
            }
            case 2: {
                final Context appContext = AppContext.getContext();
                BackgroundServices.start();
                PageController.init(appContext);
                SearchEngineManager.init();
                final ExtensionManager mgr = ExtensionManager.getInstance();
                // The cache is reset before the observer is attached, and cached extensions are
                // added only after that.
                ExtensionCache.reset();
                mgr.observer = new ExtensionObserver(mgr, (byte) 0);
                final ExtensionObserver observer = mgr.observer;
                ExtensionCache.addObserver(observer);
                final List<Extension> cachedExtensions = ExtensionCache.getCached();
                // Positions count down; with 3 cached extensions, items 0, 1, 2 go to positions 2,
                // 1, 0.
                for (int i = 0; i < cachedExtensions.size(); i++)
                    mgr.add(cachedExtensions.get(i), cachedExtensions.size() - 1 - i, false);
                DataUsageStats.importLegacy();
                CacheIndex.init();
                MainThreadScheduler.setFlags(16);
                break;
            }
            case 3: {
                MainThreadScheduler.setFlags(32);
                break;
            }
            case 4: {
                final Context appContext = AppContext.getContext();
                DisplayInfo.init(LibraryPaths.getInstance().getLibraryFile().getAbsolutePath());
                DisplayInfo.getInstance().load(appContext, StoragePaths.getSavedPagesDir());
                AppContext.getNativeStartup().start(appContext);
                final String nativePath = AppContext.getNativeMiniLibrary().getPath();
                // Flag 1024 marks a loaded library and 4096 a failed one.
                if (NativeMini.load(nativePath))
                    MainThreadScheduler.setFlags(1024);
                else
                    MainThreadScheduler.setFlags(4096);
                break;
            }
        }
    }
}
