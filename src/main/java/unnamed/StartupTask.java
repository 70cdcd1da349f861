/*
 * Runs one startup stage chosen by action, mapped through SwitchMaps.startupStageMap. The tracking
 * stage initializes the tracker. The services stage sets up push tokens and several managers, then
 * sets scheduler flag 16. The warmup stage only sets flag 32. The native stage initializes
 * favorites, settings and the native library, then sets flag 1024 on success or 4096 on failure.
 */
package unnamed;

import android.content.Context;

import com.opera.android.NativeMini;

public final class StartupTask implements Runnable {

    private final int action;

    public StartupTask(final int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // action is 1-based: StartupStage.SERVICES maps through index SERVICES - 1 to case 2. A
        // slot left at 0 matches no case, so nothing runs, and any action outside 1 to the array
        // length throws ArrayIndexOutOfBoundsException.
        switch (SwitchMaps.startupStageMap[action - 1]) {
            case 1: {
                AppsFlyerTracker.init(AppUtils.application);
                break;
            }
            case 2: {
                final Context appContext = AppContext.getContext();
                // Push starts with the services: the token registrar asks for a token, and the
                // Facebook push manager, which stores the registrar's first answer, is initialized
                // after it and acts on the later ones.
                final PushTokenManager registrar = AppServices.getGcmRegistrar();
                registrar.started = true;
                registrar.pushDisabled = false;
                registrar.addListener(new TokenListener() {
                    @Override
                    public void onTokenChanged(String token, String previousToken) {
                        // The listener removes itself on the first token change, so the push
                        // manager is marked initialized and started only once from here.
                        registrar.removeListener(this);
                        FacebookPushManager.markInitialized(AppServices.getFacebookPushManager());
                        FacebookPushManager.startIfReady(AppServices.getFacebookPushManager());
                    }
                });
                PageController.initialize(appContext);
                SearchEngineManager.init();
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
                // The favorites library path comes from the main library file and is set before
                // the favorite manager is initialized.
                FavoriteManager.setLibraryPath(MainLibManager.getInstance().getMainLibFile().getAbsolutePath());
                FavoriteManager.getInstance().initialize(appContext, StoragePaths.getSavedPagesDir());
                AppServices.getSettingsStore().init(appContext);
                final String nativePath = AppServices.getOperaDir().getPath();
                if (NativeMini.initLibrary(nativePath))
                    MainThreadScheduler.setFlags(1024);
                else
                    MainThreadScheduler.setFlags(4096);
                break;
            }
        }
    }
}
