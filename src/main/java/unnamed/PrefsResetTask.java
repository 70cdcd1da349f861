/*
 * Run on the main thread by AdManager; when isAdFeatureEnabled is false, it runs refreshAdPrefs on
 * the background executor.
 */
package unnamed;

final class PrefsResetTask implements Runnable {

    @Override
    public final void run() {
        if (!AdManager.isAdFeatureEnabled()) {
            AppServices.getBackgroundExecutor()
                    .execute(AdManager::refreshAdPrefs);
        }
    }

    PrefsResetTask(AdManager adManager) {
        manager = adManager;
    }

    private final AdManager manager;
}
