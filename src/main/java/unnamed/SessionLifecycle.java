/*
 * Drives the browser session from the activity's resume, pause and stop callbacks. The first
 * resume after initialization loads or discards saved tab state, queues the launch intent and
 * opens or selects a tab; each resume while the session is active turns queued intents into
 * actions, checks the stored pause time for a timeout, resumes proxy, account and menu state,
 * counts sessions and may show the default-browser prompt. onPause stores the pause time and
 * flushes pending saves, onStop saves open tabs, and the two queues are drained on the next active
 * resume. isSessionActive gates most of this work.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.turbo.TurboProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SessionLifecycle {
    /** A pause this long times the session out: the three hours after which sessionTimer counts a new one. */
    private static final long SESSION_TIMEOUT_MINUTES = 180;
    /**
     * Set on the first qualifying resume and never cleared here, so the startup branch in onResume
     * runs at most once per instance.
     */
    private boolean sessionStarted;
    /**
     * While false, onResume never starts the session and isSessionActive returns false.
     */
    boolean initialized;
    /**
     * When true, the first resume neither queues the launch intent nor puts it in the start event.
     */
    boolean ignoreIntent;
    /**
     * Checked and cleared on the next active resume, which then switches to the restore state's
     * back tab if one is set.
     */
    boolean hasPendingDialog;
    /**
     * Set by a resume while the session is inactive and cleared by an inactive pause or stop.
     */
    boolean sessionInactive;
    /**
     * Set when the first resume finds a URL in the launch intent or any queued intent resolves to
     * an action; it makes maybeShowStartPage call clearPendingPath and is passed to the delayed
     * ActivityRequest.
     */
    boolean urlIntentPending;

    /**
     * Tab chosen by the first resume's state restore; it decides which tab to open from or switch
     * to and is cleared later in that same resume.
     */
    private Tab restoredTab;

    long lastResumeTime;
    /**
     * Subtracted from SystemClock.uptimeMillis in onStop to give the duration passed to each stats
     * listener.
     */
    long resumeUptime;
    boolean resumePending;
    /**
     * Starts true and is set again by every onStop; onResume starts the session only while it is
     * false, and this class never clears it.
     */
    boolean updatePending;

    final BrowserActivity activity;
    final List<Intent> pendingIntents;
    final List<FragmentTransitionOptions> pendingRequests;
    /**
     * Counts a new session unless the activity is paused; because it calls recordSessionStart,
     * which reschedules it, it keeps firing for as long as the activity stays resumed.
     */
    final Runnable sessionTimer;
    /**
     * Starts true; onResume clears it first and onPause sets it last, so the timer counts sessions
     * only between the two.
     */
    boolean paused;

    protected SessionLifecycle(BrowserActivity browserActivity) {
        activity = browserActivity;
        pendingIntents = new LinkedList<Intent>();
        pendingRequests = new LinkedList<FragmentTransitionOptions>();
        sessionTimer = new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    long now = System.currentTimeMillis();
                    recordSessionStart(now, now);
                }
            }
        };
        paused = true;
        updatePending = true;
    }

    /**
     * Resolves queued intents in order, drops those that resolve to null, and empties the queue so
     * each intent is handled once.
     */
    private List<Action> convertPendingIntents() {
        List<Action> result = new ArrayList<Action>();
        for (Intent intent : pendingIntents) {
            Action action = activity.sessionHelper.resolveIntent(intent);
            if (action != null) {
                result.add(action);
            }
        }
        pendingIntents.clear();
        return result;
    }

    /**
     * Replays queued fragment transactions in order, then empties the queue.
     */
    private void dispatchPendingRequests() {
        for (FragmentTransitionOptions request : pendingRequests) {
            activity.showFragmentTransaction(request);
        }
        pendingRequests.clear();
    }

    /**
     * With no current tab the URL is empty and fails the prefix test, so clearPendingPath runs; it
     * is skipped only when the current tab is on the start page and no URL intent is pending.
     */
    final void maybeShowStartPage() {
        Tab tab = activity.tabManager.getCurrentTab();
        String url = tab != null ? tab.getUrl() : "";

        if (urlIntentPending || !url.startsWith("operaui://startpage")) {
            activity.clearPendingPath();
        }
    }

    /**
     * Increments the persisted counter (0 when absent, so the first session is 1), posts it with
     * both times and restarts the three-hour timer; cancelling first keeps at most one timer
     * pending.
     */
    final void recordSessionStart(final long lastPauseTime, long now) {
        SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE);
        int counter = preferences.getInt("session.counter", 0);
        preferences.edit().putInt("session.counter", ++counter).apply();

        MainThread.cancelCallbacks(sessionTimer);
        EventBus.post(new SessionCounterEvent(now, lastPauseTime, counter));
        MainThread.postDelayed(sessionTimer, TimeUnit.HOURS.toMillis(3));
    }

    public final void onResume() {
        paused = false;
        boolean firstStart;
        // Only the first resume after initialization gets here, with updatePending cleared;
        // setting sessionStarted blocks every later resume.
        if (initialized && !paused && !updatePending && !sessionStarted) {
            sessionStarted = true;
            // The ads start with the session (nothing else called AdManager.start): config
            // refresh, fallback ad, interstitials allowed once the terms are accepted.
            AppContext.getAdManager().start(AppSettingsHolder.getSettingsManager().getBoolean("eula_accepted"));

            SessionRestoreState state = AppContext.getSessionRestoreState();
            String url = BrowserActivity.startUrl();
            Tab tab;
            // If the restore state was already loaded, its initial tab is reused without reading
            // the saved file again.
            if (state.stateLoaded) {
                tab = state.initialTab;
            } else {
                SessionStateFile stateFile = state.stateFile;
                stateFile.startUrl = url;
                stateFile.preferences = AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE);
                stateFile.lastPhase = stateFile.readPhase("phase");
                stateFile.previousPhase = stateFile.readPhase("previous_phase");
                // Two phases are kept, the last and the one before; these log lines only report
                // exits that were not clean and do not change what is restored.
                if (!SessionStateFile.isCleanExit(stateFile.lastPhase)) {
                    if (!SessionStateFile.isCleanExit(stateFile.previousPhase)) {
                        Log.e("SessionRestore",
                                "Example Browser does not seem to have exited cleanly the last two times. Previous time exit occured during phase "
                                + stateFile.lastPhase + " and before that during " + stateFile.previousPhase);
                    } else {
                        Log.e("SessionRestore",
                                "Example Browser does not seem to have exited cleanly last time. Previous time exit occured during phase "
                                + stateFile.lastPhase);
                    }
                }
                boolean discard = false;
                // State is discarded when the last two phases both count as failed during load, or
                // when the state file asks for it; one failed load still restores, a second in a
                // row deletes appstate.bin.
                if (SessionStateFile.failedDuringLoad(stateFile.lastPhase)
                        && SessionStateFile.failedDuringLoad(stateFile.previousPhase)) {
                    Log.e("SessionRestore", "Discarding state because loading state failed twice in a row.");
                    discard = true;
                }
                boolean discarded;
                if (stateFile.shouldDiscard() || discard) {
                    stateFile.context.deleteFile("appstate.bin");
                    discarded = true;
                } else {
                    discarded = false;
                }
                // After a discard the phase starts at DESERIALIZE only if tabs are to be restored,
                // the discard flag and previous phase are removed, and load is told there is no
                // saved file.
                if (discarded) {
                    boolean restoreTabs = StartupSettings.shouldRestore(RestoreItem.TABS);
                    stateFile.phase = restoreTabs ? SessionPhase.DESERIALIZE : SessionPhase.RUNNING;
                    stateFile.preferences.edit().remove("discard_session_at_startup")
                            .putInt("phase", stateFile.phase.ordinal())
                            .remove("previous_phase").apply();
                    if (restoreTabs) {
                        stateFile.load(false, true);
                    }
                } else {
                    // Otherwise the last phase moves into previous_phase and DESERIALIZE is stored
                    // before loading, so a run that ends during the load is seen as such on the
                    // next start.
                    stateFile.preferences.edit().putInt("previous_phase", stateFile.lastPhase.ordinal())
                            .putInt("phase", SessionPhase.DESERIALIZE.ordinal())
                            .apply();
                    stateFile.phase = SessionPhase.DESERIALIZE;
                    stateFile.load(stateFile.context.getFileStreamPath("appstate.bin").exists(),
                            StartupSettings.shouldRestore(RestoreItem.TABS));
                }
                // Reaching RUNNING marks the load as finished, and stateLoaded keeps later resumes
                // from repeating it.
                stateFile.setPhase(SessionPhase.RUNNING);
                state.stateLoaded = true;
                tab = state.initialTab;
            }
            this.restoredTab = tab;

            if (!ignoreIntent) {
                Intent intent = activity.getIntent();
                // Intents relaunched from the recent-apps history are skipped; others are queued
                // at the front, ahead of intents already waiting, and a URL in one makes the
                // restored tab the activity's pending tab.
                if (intent != null && 0 == (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
                    if (!TextUtils.isEmpty(IntentRouter.getUrl(intent))) {
                        activity.pendingTab = restoredTab;
                        urlIntentPending = true;
                    }
                    pendingIntents.add(0, intent);
                }
            }
            firstStart = true;
        } else {
            firstStart = false;
        }

        // A resume while the session is inactive only sets sessionInactive; everything below needs
        // a started session.
        if (!isSessionActive()) {
            sessionInactive = true;
        } else {
            SessionStartEvent event = new SessionStartEvent();
            event.firstResume = firstStart;

            // The first start reports the launch intent; later resumes report the most recently
            // queued intent, or null when none is queued.
            if (firstStart) {
                event.intent = ignoreIntent ? null : activity.getIntent();
            } else {
                event.intent = pendingIntents.isEmpty() ? null : pendingIntents.get(pendingIntents.size() - 1);
            }

            List<Action> actions = convertPendingIntents();
            // A resolved action counts as a URL start, which skips the timeout below and the
            // automatic default-browser prompt.
            if (firstStart) {
                urlIntentPending = urlIntentPending || !actions.isEmpty();
            }
            event.openedWithUrl = (firstStart && urlIntentPending) || !actions.isEmpty();

            SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE);
            long now = System.currentTimeMillis();
            // -1 means no pause was recorded: it is reported as an unknown timeSincePause and
            // treated as a zero-length pause, so it neither times out nor, after the first start,
            // counts a new session.
            long sessionPauseTime = preferences.getLong("session.pause.time", -1);
            event.timeSincePause = sessionPauseTime != -1 ? now - sessionPauseTime : -1;
            event.now = event.startTime = now;
            if (sessionPauseTime < 0) {
                sessionPauseTime = now;
            }
            // toMinutes truncates; e.g. 11,100,000 ms is 185 minutes, past both the 180-minute
            // timeout and the 5-minute mark for a new session, while 299,000 ms is 4 minutes and
            // counts nothing.
            long deltaTime = now - sessionPauseTime;
            long pauseTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(deltaTime);

            // Session timeout (if not URL start)
            if (!event.openedWithUrl && pauseTimeMinutes >= SESSION_TIMEOUT_MINUTES) {
                // Removing the pause time makes the next resume read -1 unless onPause stores a
                // new one first.
                preferences.edit().remove("session.pause.time").apply();
                Tab timeoutTab;
                if (firstStart) {
                    timeoutTab = restoredTab;
                } else {
                    timeoutTab = activity.tabManager.getCurrentTab();
                }

                // Unless we were viewing a top-level UI.
                if (timeoutTab == null || !StringUtils.isUiUrl(timeoutTab.getUrl())) {
                    EventBus.post(new SessionTimeoutEvent());
                    event.sessionTimedOut = true;
                    event.topLevelView = true;
                }
            }

            // The first start counts the browser fragment's tabs, later resumes the restore
            // state's; with no tab, or after a timeout, a start-URL tab is opened with the chosen
            // tab passed along, otherwise the first start switches to the restored tab.
            boolean anyTab = firstStart
                    ? activity.getBrowserFragment().getTabCount() > 0
                    : AppContext.getSessionRestoreState().getTabCount() > 0;
            if (!anyTab || event.sessionTimedOut) {
                Tab tab = firstStart ? restoredTab : activity.tabManager.getCurrentTab();
                activity.openNewTab(PrivacyMode.Default, tab, BrowserActivity.startUrl(), NavigationSource.UiLink);
            } else if (firstStart && restoredTab != null) {
                activity.switchToTab(restoredTab);
            }

            // Cleared so the restored tab is not held past this resume.
            restoredTab = null;

            if (firstStart) {
                maybeShowStartPage();
            }

            if (hasPendingDialog) {
                hasPendingDialog = false;
                if (AppContext.getSessionRestoreState().backTab != null) {
                    activity.switchToTab(AppContext.getSessionRestoreState().backTab);
                }
            }

            for (Action action : actions) {
                action.run();
            }

            TurboProxy proxy = NetworkUtil.getInstance().turboProxy;
            if (proxy != null) {
                proxy.resume();
            }

            // The start page in front hears the main screen's resume (the first commit told the
            // start page here): it scrolls its feed page to the top and refreshes it.
            if (activity.startPage.current != null) {
                activity.startPage.current.onResume();
            }

            // The account is refreshed only when logged in, but its paused flag and sync start are
            // reset on every active resume, undoing onPause.
            AccountState accountState = AppContext.getAccountState();
            if (SyncManager.isLoggedIn()) {
                accountState.refresh();
            }
            accountState.paused = false;
            SyncManager.initSync();

            // Queued fragment requests run first; the menu controller is then unpaused, mirroring
            // onPause, and refreshed.
            dispatchPendingRequests();
            MenuController menuController = activity.menuController;
            menuController.paused = false;
            menuController.update();

            // A new session is counted on first start or after a pause of at least 5 minutes, with
            // the stored pause time, or now when none was stored.
            if (firstStart || pauseTimeMinutes >= 5) {
                recordSessionStart(sessionPauseTime, now);
            }
            // apply updates the in-memory preferences at once, so this reads the counter just
            // written by recordSessionStart.
            event.sessionId = preferences.getInt("session.counter", 0);
            if (!event.sessionTimedOut) {
                event.topLevelView = StringUtils.isStartPageUrl(activity.tabManager.getCurrentTab().getUrl());
            }
            EventBus.post(event);
            DefaultBrowserHelper defaultBrowserHelper = activity.defaultBrowserPrompt;
            boolean canPrompt = !event.openedWithUrl;
            // With a pending statistics event, that event is filled in with the current
            // default-browser state, reported and cleared, and the saved dialog type picks the
            // follow-up; otherwise the automatic prompt may be shown.
            if (defaultBrowserHelper.statisticsReporter.hasPendingEvent) {
                DefaultDialogType dialogType = DefaultBrowserHelper.getDialogToShowOnResume();
                // True when the recorded default browser package is this app's own package.
                boolean autoSetFailed = AppContext.getContext().getPackageName()
                        .equals(defaultBrowserHelper.defaultBrowserPackage);
                DefaultBrowserStatistics statistics = defaultBrowserHelper.statisticsReporter;
                boolean isManualSet = DefaultBrowserHelper.isFromSettings();
                if (statistics.pendingStatisticsEvent != null) {
                    statistics.pendingStatisticsEvent.fromSettings = isManualSet;
                    statistics.pendingStatisticsEvent.noDefault = !DefaultBrowserHelper.isAppDefaultBrowser();
                    statistics.pendingStatisticsEvent.defaultSetToApp = autoSetFailed;
                    DefaultBrowserStatistics.reportEvent(statistics.pendingStatisticsEvent);
                    statistics.pendingStatisticsEvent = null;
                    statistics.hasPendingEvent = false;
                }
                // AutomaticSetDefault is handled as SettingsSetDefault: if this app is default, it
                // either resets the default (recorded package differs) or shows a toast 200 ms
                // later (it matches); if not, the dialog is posted. ClearDefault becomes
                // SettingsSetDefault, saved for later, once the app is no longer default.
                switch (dialogType) {
                    case AutomaticSetDefault:
                        dialogType = DefaultDialogType.SettingsSetDefault;
                        // falls through
                    case SettingsSetDefault:
                        if (DefaultBrowserHelper.isAppDefaultBrowser()) {
                            if (!autoSetFailed) {
                                DefaultBrowserHelper.resetDefaultBrowser(AppContext.getContext());
                            } else {
                                MainThread.postDelayed(new ShowDefaultToastRunnable(defaultBrowserHelper), 200);
                            }
                        } else {
                            EventBus.post(DefaultBrowserHelper.createDialogEvent(dialogType));
                        }
                        break;
                    case ClearDefault:
                        if (!DefaultBrowserHelper.isAppDefaultBrowser()) {
                            dialogType = DefaultDialogType.SettingsSetDefault;
                            DefaultBrowserHelper.saveDialogToShow(DefaultDialogType.SettingsSetDefault);
                        }
                        EventBus.post(DefaultBrowserHelper.createDialogEvent(dialogType));
                        break;
                    default:
                        break;
                }
                DefaultBrowserHelper.setFromSettings(false);
            } else {
                // The automatic prompt is considered at most once per helper, and only when not
                // opened with a URL.
                if (canPrompt && !defaultBrowserHelper.resumeHandled) {
                    boolean neverSet = defaultBrowserHelper.showedTimes < 4;
                    long deltaTimeDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                            - DefaultBrowserHelper.prefs.getLong("dbp_shown_last_date", 0));
                    // Requires fewer than 4 prompts so far, a recorded default that is not a known
                    // browser, at least 2 days since the last prompt (or none yet) and an
                    // applicationReadyCount of 3, 10, 17 and so on; e.g. 10 gives (10 - 3) % 7 ==
                    // 0. From API 23 the app must also not be default already.
                    boolean showedMax = neverSet
                            && !DefaultBrowserHelper.knownBrowserPackages.contains(defaultBrowserHelper.defaultBrowserPackage)
                            && (deltaTimeDays >= 2 || defaultBrowserHelper.showedTimes == 0)
                            && (defaultBrowserHelper.applicationReadyCount - 3) % 7 == 0;
                    if (showedMax && (Build.VERSION.SDK_INT < 23 || !DefaultBrowserHelper.isAppDefaultBrowser())) {
                        defaultBrowserHelper.showedTimes++;
                        // The raised count and current time are persisted so the next check reads
                        // them.
                        DefaultBrowserHelper.prefs.edit()
                                .putInt("dbp_showed_times", defaultBrowserHelper.showedTimes)
                                .putLong("dbp_shown_last_date", System.currentTimeMillis())
                                .apply();
                        DefaultBrowserHelper.setFromSettings(false);
                        DefaultBrowserHelper.showDialog(DefaultDialogType.AutomaticSetDefault);
                    }
                }
                defaultBrowserHelper.resumeHandled = true;
            }
            if (activity.statusBarController != null) {
                activity.statusBarController.refresh();
            }
        }

        // Feed loading, the startup request and the session's start are deferred 500 ms after the
        // first resume.
        if (firstStart) {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.appboyFragment != null) {
                        activity.appboyFragment.setFeedEnabled(NewsFeedComponent.isFeedEnabled());
                    }
                    EventBus.post(new ActivityRequest(urlIntentPending, activity.getIntent(), activity));
                    EventBus.post(new SessionEvent(true));
                }
            }, 500);

            // The tab bar is marked ready at once, before the delayed posts run.
            if (activity.tabBar != null) {
                activity.tabBar.ready = true;
            }
        }
    }

    public final void onPause() {
        long now = System.currentTimeMillis();
        SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE);
        // Stored on every pause, active or not, for the next resume's timeout and session
        // counting.
        preferences.edit().putLong("session.pause.time", now).apply();
        if (!isSessionActive()) {
            sessionInactive = false;
        } else {
            activity.menuController.paused = true;

            AccountState accountState = AppContext.getAccountState();
            accountState.paused = true;

            // A scheduled card save is cancelled and replaced by saving the current cards right
            // away.
            CardStorage cardStorage = AppContext.getCardManager().storage;
            if (cardStorage.saveRunnable != null) {
                MainThread.cancelCallbacks(cardStorage.saveRunnable);
                cardStorage.saveRunnable = null;
                if (cardStorage.saveTask != null) {
                    cardStorage.saveTask.cancel(false);
                }
                cardStorage.saveBytes(CardStorage.serialize(cardStorage.cardSource.getCards()));
            }

            SearchHistory searchHistory = AppContext.getSearchHistory();
            // Search history is written in the background only when cleared is set, and the flag
            // is reset before the task is queued.
            if (searchHistory.cleared) {
                searchHistory.cleared = false;
                searchHistory.executor.execute(new SearchHistorySaveTask(searchHistory.context, searchHistory.history));
            }

            DefaultBrowserHelper defaultBrowserHelper = activity.defaultBrowserPrompt;
            // The ready count is written only when it differs from the stored value.
            int lastSavedCount = DefaultBrowserHelper.prefs.getInt("dbp_application_ready_count", 0);
            int currentCount = defaultBrowserHelper.applicationReadyCount;
            if (lastSavedCount != currentCount) {
                DefaultBrowserHelper.prefs.edit().putInt("dbp_application_ready_count", currentCount).apply();
            }

            TurboProxy turboProxy = NetworkUtil.getInstance().turboProxy;
            if (turboProxy != null) {
                turboProxy.active = false;
            }
        }
        // Set last on every pause, so the session timer stops counting from here.
        paused = true;
    }

    public final void onStop() {
        if (isSessionActive()) {
            // The open tabs are kept for the next start (SessionStateFile.load opens them again).
            AppContext.getSessionRestoreState().stateFile.save(activity.getBrowserFragment());
            // Uptime milliseconds since resumeUptime, passed to each listener's onBackgrounded.
            long deltaTime = SystemClock.uptimeMillis() - resumeUptime;
            // Drop ads whose referents have been collected.
            AppContext.getAdManager().removeExpiredAds();

            if (OspManager.instance != null) {
                for (StatsProvider session : OspManager.instance.listeners) {
                    session.onBackgrounded(deltaTime);
                }
            }
            if (activity.statusBarController != null) {
                activity.statusBarController.active = false;
            }
        } else {
            resumePending = true;
            sessionInactive = false;
        }
        updatePending = true;
    }

    /**
     * True only after initialization and the first session start; sessionStarted is never cleared
     * here.
     */
    public final boolean isSessionActive() {
        return initialized && sessionStarted;
    }
}
