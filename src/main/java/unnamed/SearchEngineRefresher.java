/*
 * Engine listener that rescans the engine list on each change and records two engines for
 * DefaultEngineChecker to read. Among visible, enabled engines, the last one with an empty name
 * becomes secondaryEngine, and the last named one whose URL passes isYandexHost becomes
 * currentEngine, with active taken from its isSecure. Each scan ends by posting an
 * EngineChangedEvent. The atomic references and volatile flag let other threads read the results.
 */
package unnamed;

import com.opera.android.search.NewSearchBar;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SearchEngineRefresher implements EngineListener {
    public final AtomicReference<SearchEngine> currentEngine = new AtomicReference<>();
    public final AtomicReference<SearchEngine> secondaryEngine = new AtomicReference<>();
    public volatile boolean active;

    private SearchEngineRefresher() {
    }

    SearchEngineRefresher(byte unused) {
        this();
    }

    @Override
    public final void onChanged() {
        List<SearchEngine> engineList = NewSearchBar.isEnabled() ? SearchEngineManager.getInstance()
                .getWebEngines() : SearchEngineManager.getInstance().getEngineList();
        // Resetting first means engines that have since vanished do not linger, and active stays
        // false when no Yandex engine is found.
        this.secondaryEngine.set(null);
        this.currentEngine.set(null);
        this.active = false;
        for (SearchEngine engine2 : engineList) {
            if (!engine2.isHidden()) {
                if (!engine2.isDisabled()) {
                    // else-if: an engine with an empty name is only ever secondary, even if its
                    // URL is a Yandex host.
                    if (StringUtils.isEmpty(engine2.getName())) {
                        this.secondaryEngine.set(engine2);
                    } else if (SearchEngineManager.isYandexHost(engine2.getUrl())) {
                        this.active = engine2.isSecure();
                        this.currentEngine.set(engine2);
                    }
                }
            }
        }
        EventBus.post(new EngineChangedEvent((byte) 0));
    }
}
