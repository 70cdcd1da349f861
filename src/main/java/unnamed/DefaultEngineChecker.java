/*
 * Decides whether a Yandex-hosted engine needs updating, using its own SearchEngineRefresher. The
 * answer is true only when engineName passes isYandexHost, the refresher has found both a
 * secondary and a current engine, its active flag is false, and the Yandex override setting is
 * off. Because the refresher's references start as null, the result stays false until its
 * onChanged has run.
 */
package unnamed;

import com.opera.android.settings.SettingsManager.OverriddenDefaultSearchEngine;

public final class DefaultEngineChecker {
    public final SearchEngineRefresher refresher = new SearchEngineRefresher((byte) 0);

    DefaultEngineChecker() {
    }

    public final boolean needsUpdate(String engineName) {
        boolean safeSearch;
        if (SearchEngineManager.isYandexHost(engineName)) {
            if (this.refresher.secondaryEngine.get() != null && !this.refresher.active && this.refresher.currentEngine.get() != null && !AppEnvironment.getSettingsManager()
                    .getBoolean(
                            OverriddenDefaultSearchEngine.getSettingKey(
                                    OverriddenDefaultSearchEngine.YANDEX))) {
                safeSearch = true;
            } else {
                safeSearch = false;
            }
        } else {
            safeSearch = false;
        }
        return safeSearch;
    }
}
