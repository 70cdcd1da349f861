/*
 * Decides whether a hint of a given type may appear, creates or reuses it, and keeps per-type
 * counters in the hints shared preferences. Construction builds bus handlers for types still
 * within their limits and registers them along with the manager's own handler. Handlers such as
 * HomeHintRequester then call getHint, which runs canShowHint and createHint and caches the result
 * in activeHints. Static helpers record shows, clicks and session counts, and isWithinLimits reads
 * those counters back.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HintManager {
    static final long REPEAT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    final MessageLog logger = new MessageLog("HintsLogger");
    public final HintBusHandler eventHandler = new HintBusHandler(this);
    public final NullValueProvider pendingNotifier = new NullValueProvider();
    /**
     * Optional per-type rules; a type without a rule is not restricted by canShowHint.
     */
    public final Map<HintType, ShowRule> rulesByType = new EnumMap<>(HintType.class);
    public Activity activity;
    /**
     * Holds at most one hint per type. getHint creates entries lazily and reuses them afterwards.
     */
    public Map<HintType, Hint2> activeHints = new EnumMap<>(HintType.class);
    public Map<HintType, Object> handlersByType = new EnumMap<>(HintType.class);
    public boolean visible;
    long lastShownAt;
    HintType lastHintType;
    boolean hasVisibleOwners;
    private List<Object> visibleOwners = new ArrayList<>();

    /**
     * Handlers must exist before registerHandlers runs, or none of them would be registered with
     * the bus.
     */
    public HintManager() {
        createHandlers();
        registerHandlers();
        AppServices.initialize();
        new ManagerRef(this, (byte) 0);
    }

    private void registerHandlers() {
        EventBus.register(this.eventHandler);
        for (Object obj : this.handlersByType.values()) {
            EventBus.register(obj);
        }
    }

    /**
     * Returns null when canShowHint refuses or createHint has no hint for the type. An existing
     * hint is re-enabled rather than rebuilt, and a new one is cached only when it is non-null.
     */
    public final Hint2 getHint(HintType hintType) {
        Hint2 result = null;
        if (canShowHint(hintType)) {
            Hint2 hint = this.activeHints.get(hintType);
            if (hint == null) {
                hint = createHint(hintType);
                if (hint == null) {
                    return result;
                }
                this.activeHints.put(hintType, hint);
                result = hint;
            } else {
                hint.setEnabled(true);
                result = hint;
            }
            LogCategory category = LogCategory.HINTS;
            Object[] logArgs = new Object[1];
            logArgs[0] = hintType.getTag();
            // Whenever a hint is handed out and the notifier holds a dispatcher, its runAll is
            // called.
            if (this.pendingNotifier.hasValue()) {
                ((RunOnceDispatcher) this.pendingNotifier.get()).runAll();
            }
        }
        return result;
    }

    public static int getSessionCount(HintType hintType) {
        return AppServices.getSharedPreferences(PrefsKey.HINTS).getInt(hintType.getSessionKey(), 0);
    }

    static void recordShown(HintType hintType, long timestamp) {
        SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.HINTS);
        // The count is read before the edit, so each call adds exactly one; apply writes
        // asynchronously.
        sharedPreferences.edit().putLong(hintType.getDateKey(), timestamp).putInt(hintType.getCountKey(), sharedPreferences.getInt(hintType.getCountKey(), 0) + 1).apply();
    }

    static void recordClick(HintType hintType) {
        SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.HINTS);
        sharedPreferences.edit().putInt(hintType.clickCountKey(), sharedPreferences.getInt(hintType.clickCountKey(), 0) + 1).apply();
    }

    static void setSessionCount(HintType hintType, int count) {
        AppServices.getSharedPreferences(PrefsKey.HINTS).edit().putInt(hintType.getSessionKey(), count).apply();
    }

    /**
     * A negative weight or maxClicks means no limit. The show count is taken as 0 until a date is
     * stored, and after that as the stored count with 1 as the default. For example, weight 3 with
     * a count of 2 gives 2 < 3, which is still allowed, while a count of 3 is refused.
     */
    static boolean isWithinLimits(HintType hintType) {
        return (hintType.weight < 0 || (AppServices.getSharedPreferences(PrefsKey.HINTS).contains(hintType.getDateKey()) ? AppServices.getSharedPreferences(PrefsKey.HINTS).getInt(hintType.getCountKey(), 1) : 0) < hintType.weight) && (hintType.maxClicks < 0 || AppServices.getSharedPreferences(PrefsKey.HINTS).getInt(hintType.clickCountKey(), 0) < hintType.maxClicks);
    }

    /**
     * Handlers are built only for types within their limits and only when hints are supported.
     * HOME_BUTTON and BACK_BUTTON are the only types that get a handler.
     */
    private void createHandlers() {
        for (HintType hintType : HintType.values()) {
            if (isWithinLimits(hintType)) {
                Object obj = null;
                if (IoUtils.isHintsSupported()) {
                    switch (hintType) {
                        case HOME_BUTTON:
                            obj = new HomeHintRequester();
                            break;
                        case BACK_BUTTON:
                            obj = new TitleUpdateListener();
                            break;
                        default:
                            break;
                    }
                }
                if (obj != null) {
                    this.handlersByType.put(hintType, obj);
                    LogCategory category = LogCategory.HINTS;
                    Object[] logArgs = new Object[1];
                    logArgs[0] = hintType.getTag();
                }
            }
        }
    }

    /**
     * Refuses when there is no activity, when the type's disabled preference is set, or when its
     * rule declines. Otherwise it allows a hint if none exists yet, or if the existing one is both
     * disabled and not showing.
     */
    final boolean canShowHint(HintType hintType) {
        if (this.activity == null) {
            return false;
        }
        if (AppServices.getSharedPreferences(PrefsKey.HINTS).getBoolean(hintType.disabledKey(), false)) {
            return false;
        }
        Hint2 hint = this.activeHints.get(hintType);
        ShowRule showRule = this.rulesByType.get(hintType);
        return !(showRule != null && !showRule.canShow()) && (hint == null || (!hint.isEnabled() && !hint.isShowing()));
    }

    /**
     * Types without a case yield null, which getHint returns without caching.
     */
    public final Hint2 createHint(HintType type) {
        BubbleHint hint;
        switch (type) {
            case BACK_BUTTON:
                hint = new BackButtonDialog(this.activity);
                break;
            case HOME_BUTTON:
                hint = new HomeButtonHint(this.activity);
                break;
            case MEDIA_LINKS:
                hint = new LifecycleDialog(this.activity, type);
                break;
            default:
                hint = null;
                break;
        }
        return hint;
    }

    /**
     * Each true call appends the owner even if it is already listed, so an owner added twice needs
     * two false calls. The flag clears only when the list becomes empty.
     */
    public final void setOwnerVisible(Object owner, boolean ownerVisible) {
        MainThread.prepare();
        this.visibleOwners.contains(owner);
        if (ownerVisible) {
            this.visibleOwners.add(owner);
            this.hasVisibleOwners = true;
            return;
        }
        this.visibleOwners.remove(owner);
        if (this.visibleOwners.isEmpty()) {
            this.hasVisibleOwners = false;
        }
    }
}
