/*
 * Turns application events into statistics kept by the OspStatsProvider passed to the constructor.
 * Each onEvent overload does one of three things: it bumps a numbered counter, appends a record
 * built by the provider's factory to one of its lists, or overwrites a slot on a shared record. A
 * few handlers keep state across events in this object: the front tab, the media-links flag, the
 * last audio and video sources, the savings flag, the startup timing record and the set of
 * reported path segments. Results depend on order, because tab, session and startup handlers store
 * what later handlers read.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.settings.SettingsManager;
import com.opera.android.sync.NativeSyncManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every handler overrides BaseSubscriber, carries EventSubscriber2, returns nothing and writes
 * only into statsManager or this object's fields. An event whose mapped case matches no branch is
 * dropped, apart from the handlers that note otherwise.
 */
final class StatsEventSubscriber extends BaseSubscriber {
    /**
     * The tab last brought to the front (PlainTabWrapper). It is null until the first one.
     */
    private Tab currentTab;
    /**
     * Created and registered once, by the ServicesReadyEvent handler; its null check there keeps a
     * repeated ready event from adding a second settings listener.
     */
    private ListenerAdapter tabListener;
    /**
     * Created and registered once, by the ServicesReadyEvent handler, in the same way as
     * tabListener but on the favorites store.
     */
    private FavoriteItemTracker navListener;
    /**
     * Set when a media-links badge click records counter 36 and cleared by BadgeUpdateEvent case
     * 1, so counter 36 is recorded at most once between two such updates.
     */
    private boolean mediaLinksShown;
    /**
     * The last video source passed to recordMediaSource. A repeat of it is skipped, and it is
     * reset to null when a played count arrives so the next source is reported again.
     */
    private MediaSource lastVideoSource;
    /**
     * Same role as lastVideoSource for audio; kept apart so audio and video sources never suppress
     * each other.
     */
    private MediaSource lastAudioSource;
    /**
     * True when the last SavingsModeEvent was not OFF, false before the first one; getSavingsState
     * reports AUTO from it when compression is neither OBML nor TURBO.
     */
    private boolean secureMode;
    /**
     * Startup timing record. It is non-null from a full StartupEvent until this class files it
     * into the category elements, after which it is nulled so each record is filed at most once.
     * Filing happens on news readiness, on the 30-second runnable, on a launch not on the start
     * page, or on the next full start.
     */
    ElementRecord startupTimer;
    /**
     * Uptime in milliseconds at which a not-loaded NewsReadyEvent arrived; 0 means no such wait is
     * pending.
     */
    private long newsStartTime;
    /**
     * The store every handler writes into; package-visible, as is startupTimer.
     */
    final OspStatsProvider statsManager;
    /**
     * Named traces used here: "startup#ui", "startup#core" and "startup#news".
     */
    private final StartupTracer startupTracer = AppServices.getStartupTracer();
    /**
     * Last path segments already reported by recordPage. It is keyed only by the segment, so the
     * same segment under another host is not reported again, and it only grows.
     */
    private final HashSet<String> seenPaths = new HashSet<>();

    /**
     * Keeps the provider; no listener is registered until a ServicesReadyEvent arrives.
     */
    StatsEventSubscriber(final OspStatsProvider statsManager) {
        this.statsManager = statsManager;
    }

    /**
     * Builds a link from the notice's kind and message plus the current wall-clock time and this
     * process's id. It appends the link to the search report's links; each notice adds one entry,
     * with no check for duplicates.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final Notice event) {
        final Link link = this.statsManager.factory.newLink();
        link.set(event.kind);
        link.set(System.currentTimeMillis());
        link.set(android.os.Process.myPid());
        link.set(event.message);
        this.statsManager.getSearchReport().getLinks().add(link);
    }

    /**
     * Groups each entry's value under its key in the current session's group map, creating a list
     * on a key's first value. For entries (a,1), (b,2), (a,3) the map ends with a→[1,3] and b→[2];
     * values already stored stay ahead of new ones.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final CategoryDepthEvent event) {
        final Map<String, List<Long>> elements = this.statsManager.getCurrentSession().getOrCreateGroups();
        for (final StatsEntry reportEntry : event.entries) {
            List<Long> list = elements.get(reportEntry.key);
            // A missing key and a key mapped to null are handled alike: both get a fresh list put
            // into the map.
            if (list == null) {
                list = new ArrayList<Long>();
                elements.put(reportEntry.key, list);
            }
            list.add(Long.valueOf(reportEntry.value));
        }
    }

    /**
     * Each event appends firstTime to the current session's ids and secondTime to its tags, one
     * value to each list.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final StatsEvent event) {
        this.statsManager.getCurrentSession().getOrCreateIds().add(Long.valueOf(event.firstTime));
        this.statsManager.getCurrentSession().getOrCreateTags().add(Long.valueOf(event.secondTime));
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final StatsFlushEvent event) {
        this.statsManager.getCounters().record(73);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final StatsClearEvent event) {
        this.statsManager.getCounters().record(68);
    }

    /**
     * Each event adds one mode record carrying event.mode, with no check against the previously
     * recorded mode.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final AudioEvent event) {
        final ModeRecord record = this.statsManager.factory.newModeRecord();
        record.set(event.mode);
        this.statsManager.getFeatureStats().getModes().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ReadyEvent event) {
        this.statsManager.getCounters().record(32);
    }

    /**
     * Handles a committed navigation only when its pendingCount differs from the one stored on the
     * provider. It then stores the new count and records counters for private mode, the tab's
     * backend and the search source. It sets search flags on the signature, and finally refreshes
     * the tab stats. Those last two calls run even when the URL is null or empty.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final NavigationCommittedEvent event) {
        // Equal counts mean this commit was already handled, or was preset by an IdWrapper event
        // with the same value, so nothing at all is recorded.
        if (this.statsManager.pendingCount != event.pendingCount) {
            this.statsManager.pendingCount = event.pendingCount;
            final MessageIndex counters = this.statsManager.getCounters();
            final String url = event.tab.getUrl();
            // An empty URL skips every counter and flag below but not the tab updates at the end
            // of the outer block.
            if (url != null && !StringUtils.isEmpty(url)) {
                // A history-scroll commit is not passed to recordSearchEngine, though the privacy,
                // backend and source counters below still run.
                if (!event.historyScroll) {
                    OspStatsProvider.recordSearchEngine(this.statsManager, url, event.source);
                }
                if (event.tab.getPrivacyMode().equals(PrivacyMode.Private)) {
                    counters.record(53);
                }
                // VIEW_MODE is indexed by the backend's ordinal; an entry outside 1 to 3 falls to
                // default and records nothing.
                switch (StatsSwitchMaps.VIEW_MODE[event.tab.getBackend().ordinal()]) {
                    case 1: {
                        counters.record(52);
                        break;
                    }
                    case 2: {
                        counters.record(54);
                        break;
                    }
                    case 3: {
                        counters.record(51);
                        break;
                    }
                    default:
                        break;
                }
                final MessageSignature sig = this.statsManager.getSignature();
                // With no source, neither a source counter nor any signature flag is set.
                if (event.source != null) {
                    switch (StatsSwitchMaps.SEARCH_SOURCE[event.source.ordinal()]) {
                        // Cases 1 and 2 share the search-flag path. Flag 9 is always set, and flag
                        // 8 for an engine that is neither the default option nor hidden. Then
                        // either flag 10 for the default engine or, with the new search bar
                        // enabled, one flag chosen by the engine key.
                        case 1:
                        case 2: {
                            sig.addFlag(9);
                            final SearchEngineManager mgr = SearchEngineManager.getInstance();
                            // selectedEngine is dereferenced without a null check, so a selected
                            // engine must exist whenever a search source of case 1 or 2 arrives.
                            final SearchEngine engine = mgr.selectedEngine;
                            if (!engine.isDefaultOption() && !engine.isHidden()) {
                                sig.addFlag(8);
                            }
                            // Flag 10 and the key-based flags exclude each other: the default
                            // option never reaches the key chain.
                            if (engine.isDefaultOption()) {
                                sig.addFlag(10);
                            }
                            else if (NewSearchBar.isEnabled()) {
                                // Keys are compared ignoring case, so "_WEB_" also sets flag 6; a
                                // key outside the six listed sets no further flag. engineKey must
                                // not be null, since equalsIgnoreCase is called on it.
                                final String group = mgr.engineKey;
                                if (group.equalsIgnoreCase("_web_")) {
                                    sig.addFlag(6);
                                }
                                else if (group.equalsIgnoreCase("_images_")) {
                                    sig.addFlag(1);
                                }
                                else if (group.equalsIgnoreCase("_shopping_")) {
                                    sig.addFlag(4);
                                }
                                else if (group.equalsIgnoreCase("_video_")) {
                                    sig.addFlag(5);
                                }
                                else if (group.equalsIgnoreCase("_news_")) {
                                    sig.addFlag(2);
                                }
                                else if (group.equalsIgnoreCase("_apps_")) {
                                    sig.addFlag(0);
                                }
                            }
                            break;
                        }
                        case 3: {
                            counters.record(55);
                            break;
                        }
                        case 4: {
                            counters.record(60);
                            break;
                        }
                        case 5: {
                            counters.record(56);
                            break;
                        }
                        case 6: {
                            counters.record(57);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // Runs for every new pendingCount, passing the same tab as both the old and the new
            // content.
            OspStatsProvider.updateTabStats(this.statsManager, event.tab, false);
            OspStatsProvider.onTabContentChanged(this.statsManager, event.tab, event.tab);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final IdWrapper event) {
        // A tab's restored history index (BrowserViewClient, PageController). -1 is a sticky value
        // for these events: once pendingCount is -1, only a NavigationCommittedEvent with a different page
        // count moves it.
        if (this.statsManager.pendingCount != -1) {
            // Any other value, including -1 itself, overwrites the stored count, so a following
            // commit carrying that same count is skipped by the NavigationCommittedEvent check.
            this.statsManager.pendingCount = event.value;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final StartListener event) {
        this.statsManager.getCounters().record(76);
    }

    /**
     * Maps the page action through PAGE_ACTION to one counter; an action whose entry is outside 1
     * to 19 records nothing. Several slots here are shared with other handlers, so a slot alone
     * does not tell the sources apart.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PageEvent event) {
        final MessageIndex provider = this.statsManager.getCounters();
        switch (StatsSwitchMaps.PAGE_ACTION[event.action.ordinal()]) {
            case 1: {
                // Counter 1 is also what FileEvent records for OPENED.
                provider.record(1);
                break;
            }
            case 2: {
                // Counter 3 is also recorded by VideoDetailVisibilityEvent when visible.
                provider.record(3);
                break;
            }
            case 3: {
                // Counter 4 is also recorded by MenuActionEvent for action 0.
                provider.record(4);
                break;
            }
            case 4: {
                provider.record(8);
                break;
            }
            case 5: {
                provider.record(5);
                break;
            }
            case 6: {
                // Counter 15 is also recorded by every FilterEvent.
                provider.record(15);
                break;
            }
            case 7: {
                provider.record(70);
                break;
            }
            case 8: {
                provider.record(12);
                break;
            }
            case 9: {
                // Cases 9 and 10 depend on the tab last brought to the front. With no tab
                // selected yet, neither records anything.
                if (this.currentTab != null && !StringUtils.isEmpty(this.currentTab.getUrl())) {
                    provider.record(88);
                    break;
                }
                break;
            }
            case 10: {
                // The opposite URL test from case 9: counter 75, the slot VideoShownEvent also
                // records, and only when the front tab's URL is empty.
                if (this.currentTab != null && StringUtils.isEmpty(this.currentTab.getUrl())) {
                    provider.record(75);
                    break;
                }
                break;
            }
            case 11: {
                provider.record(77);
                break;
            }
            case 12: {
                provider.record(50);
                break;
            }
            case 13: {
                // Counter 13 is also recorded by LanguageCardShownEvent.
                provider.record(13);
                break;
            }
            case 14: {
                provider.record(106);
                break;
            }
            case 15: {
                provider.record(108);
                break;
            }
            case 16: {
                provider.record(110);
                break;
            }
            case 17: {
                provider.record(107);
                break;
            }
            case 18: {
                provider.record(109);
                break;
            }
            case 19: {
                provider.record(111);
                break;
            }
            default:
                break;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final EdgeEvent event) {
        this.statsManager.getCounters().record(21);
    }

    /**
     * Closes any previous unclosed session and opens a new one. If prefs still hold a start time
     * that SessionEndEvent did not remove, that session's length up to event.now is added in whole
     * seconds. For a start of 10 000 and a now of 73 500, 63 is added. Then event.startTime
     * becomes the stored start, the tab flags and count are cleared, the search totals are zeroed,
     * and a fresh transition log is opened under the session id.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SessionStartEvent event) {
        long value = this.statsManager.getPrefs().getLong("StatsCurrentSessionStart");
        // A stored value of 0 or less, or one later than event.now, adds nothing, so the duration
        // is never negative; the division truncates, so 999 ms adds 0.
        if (value > 0L && value <= event.now) {
            this.statsManager.getCategoryStats().getDurations().add(Long.valueOf((event.now - value) / 1000L));
        }
        this.statsManager.getPrefs().putLong("StatsCurrentSessionStart", event.startTime);
        // Slots 12, 13 and 14 are the ones TabEventCount, TabAddEvent and TabCountEvent set, so
        // each session starts them at false, false and 0.
        this.statsManager.getCurrentSession().setBoolean(12, false);
        this.statsManager.getCurrentSession().setBoolean(13, false);
        this.statsManager.getCurrentSession().setLong(14, 0L);
        final CounterMessage record = this.statsManager.getSearchTotals();
        // Slots 2 and 3 are the running maxima that ExtraEvent raises; zeroing them restarts both
        // maxima for the new session.
        record.setLong(2, 0L);
        record.setLong(0, 0L);
        record.setLong(3, 0L);
        record.setLong(1, 0L);
        record.setLong(4, 0L);
        // Slot 5 holds the session id. NavigationEntry turns it back into the window key put below,
        // so both must use Long.toString. A later start with the same id replaces the window.
        record.setLong(5, event.sessionId);
        this.statsManager.getCurrentSession().getTransitionLogs().put(Long.toString(event.sessionId), this.statsManager.factory.newTransitionLog());
    }

    /**
     * Only a finished end is counted. It adds the session length in whole seconds up to the
     * current wall clock, removes the stored start so the next SessionStartEvent does not count it
     * again, and touches last-active. An unfinished end changes nothing, so the next start counts
     * the time up to its own now instead.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SessionEndEvent event) {
        if (event.finished) {
            final long currentTimeMillis = System.currentTimeMillis();
            final long value = this.statsManager.getPrefs().getLong("StatsCurrentSessionStart");
            // The same 0 and future checks as on start keep the added duration non-negative.
            if (value > 0L && value <= currentTimeMillis) {
                this.statsManager.getCategoryStats().getDurations().add(Long.valueOf((currentTimeMillis - value) / 1000L));
            }
            this.statsManager.getPrefs().remove("StatsCurrentSessionStart");
            this.statsManager.touchLastActive();
        }
    }

    /**
     * Appends a window-size record with the mapped kind and the event's duration. kind is 1-based,
     * because WINDOW_KIND is indexed with kind - 1, so a kind of 0 throws
     * ArrayIndexOutOfBoundsException. A kind that maps outside 1 to 3 returns before anything is
     * added.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final WindowSizeEvent event) {
        final List<WindowSizeRecord> entries = OspStatsProvider.getWindowSizeRecords(this.statsManager);
        // The record is created before the kind is checked; on the default case it is discarded,
        // never added.
        final WindowSizeRecord window = this.statsManager.factory.newWindowSizeRecord();
        WindowKind kind;
        switch (StatsSwitchMaps.WINDOW_KIND[event.kind - 1]) {
            case 1: {
                kind = WindowKind.ZERO;
                break;
            }
            case 2: {
                // Case numbers do not follow the enum names: case 2 gives TWO and case 3 gives
                // ONE.
                kind = WindowKind.TWO;
                break;
            }
            case 3: {
                kind = WindowKind.ONE;
                break;
            }
            default: {
                return;
            }
        }
        window.setKind(kind);
        window.setDuration(event.duration);
        entries.add(window);
    }

    /**
     * Same shape as the window-size handler: kind is 1-based and the mapped case picks a DataMode.
     * An unmapped kind drops the options object, and the timestamp is stored only for a mapped
     * kind.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ScreenSizeEvent event) {
        final List<PrivacyOptions> entries = OspStatsProvider.getDisplayList(this.statsManager);
        final PrivacyOptions options = this.statsManager.factory.newPrivacyOptions();
        DataMode mode;
        switch (StatsSwitchMaps.SCREEN_KIND[event.kind - 1]) {
            case 1: {
                mode = DataMode.NONE;
                break;
            }
            case 2: {
                // Case 2 gives LARGE and case 3 gives SMALL.
                mode = DataMode.LARGE;
                break;
            }
            case 3: {
                mode = DataMode.SMALL;
                break;
            }
            default: {
                return;
            }
        }
        options.setDataMode(mode);
        options.setTimestamp(event.timestamp);
        entries.add(options);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final CloseEvent event) {
        this.statsManager.getCounters().record(66);
    }

    /**
     * Both reader-mode badge states share counter 65. A media-links click records counter 36 only
     * the first time since the last BadgeUpdateEvent of case 1; later clicks in between record
     * nothing. Other badge types record nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final BadgeClickEvent event) {
        final MessageIndex provider = this.statsManager.getCounters();
        if (event.type == BadgeType.ReaderModeOff || event.type == BadgeType.ReaderModeOn) {
            provider.record(65);
        }
        else if (event.type == BadgeType.MediaLinks && !this.mediaLinksShown) {
            provider.record(36);
            this.mediaLinksShown = true;
        }
    }

    /**
     * Case 1 of READER_ACTION records counter 37 and clears mediaLinksShown, so the click handler
     * counts the next media-links click again.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final BadgeUpdateEvent event) {
        switch (StatsSwitchMaps.READER_ACTION[event.type.ordinal()]) {
            case 1: {
                this.statsManager.getCounters().record(37);
                this.mediaLinksShown = false;
                break;
            }
            default:
                break;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final StatsSettingChanged event) {
        this.statsManager.getCounters().record(43);
    }

    /**
     * Slot 1 of the media counter counts opens, slot 0 closes and slot 2 plays. Counters 81 and 82
     * count only opens and closes whose mediaType equals "video" exactly; the check is
     * case-sensitive and a null type matches nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final GalleryOpenEvent event) {
        OspStatsProvider.getMediaCounter(this.statsManager).increment(1);
        if ("video".equals(event.mediaType)) {
            this.statsManager.getCounters().record(81);
        }
    }

    /**
     * Mirror of the open handler, using slot 0 and counter 82.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final GalleryCloseEvent event) {
        OspStatsProvider.getMediaCounter(this.statsManager).increment(0);
        if ("video".equals(event.mediaType)) {
            this.statsManager.getCounters().record(82);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final GalleryPlayEvent event) {
        OspStatsProvider.getMediaCounter(this.statsManager).increment(2);
    }

    /**
     * Counter 75 is also what PageEvent case 10 records, so both events add to the same slot.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final VideoShownEvent event) {
        this.statsManager.getCounters().record(75);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final VideoHiddenEvent event) {
        this.statsManager.getCounters().record(74);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final RateDialogShownEvent event) {
        // The rate prompt is shown: counter 45, as the older OspSessionListener counts this event.
        this.statsManager.getCounters().record(45);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PlayerStopEvent event) {
        this.statsManager.getCounters().record(46);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FullscreenEvent event) {
        this.statsManager.getCounters().record(41);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FullscreenExitEvent event) {
        this.statsManager.getCounters().record(47);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PipEvent event) {
        this.statsManager.getCounters().record(42);
    }

    /**
     * Slot 1 counts opens; EditorCloseEvent counts closes in slot 0 of the same counter.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final EditorOpenEvent event) {
        OspStatsProvider.getEditorCounter(this.statsManager).increment(1);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final EditorCloseEvent event) {
        OspStatsProvider.getEditorCounter(this.statsManager).increment(0);
    }

    /**
     * Only a NewsSettingsFragment, or a subclass of it, counts; every other fragment transition
     * records nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final FragmentTransitionOptions event) {
        if (event.fragment instanceof NewsSettingsFragment) {
            this.statsManager.getCounters().record(48);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final HomescreenGoogleEvent event) {
        // The site's name ("google" for www.google.com), as the older OspSessionListener compares it.
        if ("google".equals(StringUtils.getSiteName(event.entry.getUrl()))) {
            // Any other site name, including null, records nothing, because equals is called on
            // the literal.
            OspStatsProvider.getHomescreenCounter(this.statsManager).increment(0);
        }
    }

    /**
     * Slot 2 of the homescreen counter, plus a launch label in text-record slot 2. AppLaunchEvent
     * writes that same slot, so whichever runs last wins.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final GoogleShortcutEvent event) {
        OspStatsProvider.getHomescreenCounter(this.statsManager).increment(2);
        OspStatsProvider.getTextRecord(this.statsManager).set(2, "google homescreen icon");
    }

    /**
     * Slot 1 of the homescreen counter plus a label in text slot 2; slot 0 is the site-name match
     * handled above.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final FacebookShortcutEvent event) {
        OspStatsProvider.getHomescreenCounter(this.statsManager).increment(1);
        OspStatsProvider.getTextRecord(this.statsManager).set(2, "fb homescreen icon");
    }

    /**
     * No homescreen counter slot here; counter 104 instead, then the label in text slot 2.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final GameHubHomescreenEvent event) {
        this.statsManager.getCounters().record(104);
        OspStatsProvider.getTextRecord(this.statsManager).set(2, "game hub homescreen icon");
    }

    /**
     * Sets only the label in text slot 2; no counter.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final OperaShortcutEvent event) {
        OspStatsProvider.getTextRecord(this.statsManager).set(2, "generic homescreen icon");
    }

    /**
     * Calls the same toggle as a "start_page_tabs" setting change in SettingChangedEvent.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final HomescreenUnknownEvent event) {
        OspStatsProvider.toggleStartPageTabs(this.statsManager);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final HomescreenShortcutEvent event) {
        this.statsManager.getCounters().record(44);
    }

    /**
     * Stores the front tab that PageEvent cases 9 and 10, ScrollAmountEvent and TabFocusEvent
     * read. A null tab is stored as is and turns those tab checks off again.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PlainTabWrapper event) {
        this.currentTab = event.tab;
    }

    /**
     * Adds n to counter 16 on every call. For an active tab with a URL it also reports
     * "authority/lastSegment" once per distinct last segment: a URL with authority h and last
     * segment p adds "h/p" to the session hosts. A later URL ending in the same p under any host
     * adds nothing.
     */
    private void recordPage(final Tab tab, final int n) {
        // Only the active tab with a URL contributes a host path. The counter update below does
        // not depend on this.
        if (tab != null && tab.isActive() && tab.getUrl() != null) {
            final Uri parse = Uri.parse(tab.getUrl());
            final String lastPathSegment = parse.getLastPathSegment();
            final String authority = parse.getAuthority();
            // seenPaths.add runs last, after both parts are found non-empty, so a segment from a
            // URL with no authority is not marked as seen.
            if (!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(lastPathSegment) && this.seenPaths.add(lastPathSegment)) {
                this.statsManager.getCurrentSession().getHosts().add(authority + "/" + lastPathSegment);
            }
        }
        // Counter 16 is raised by n through a read and a set; EventCount adds to the same slot, so
        // both sum there, and a negative n lowers it.
        this.statsManager.getCounters().set(16, this.statsManager.getCounters().get(16) + n);
    }

    /**
     * Uses the stored front tab, so before any PlainTabWrapper the tab is null and only counter 16
     * changes.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ScrollAmountEvent event) {
        this.recordPage(this.currentTab, event.amount);
    }

    /**
     * Uses the event's own tab, which need not be the front one; recordPage's active check still
     * decides whether a path is reported.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final AdsBlockedEvent event) {
        this.recordPage(event.tab, event.amount);
    }

    /**
     * Fills the launch text record: launchInfo, the start delay when known, slot 2 with how the
     * app was started and slot 3 with what it opened. It then resets the pending session. A launch
     * that does not open the start page first files any startup timer still waiting for news.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final AppLaunchEvent event) {
        // Without the start page no news wait applies, so the timer from StartupEvent is filed now
        // and nulled. This keeps the 30-second runnable and NewsReadyEvent from filing it again.
        if (!event.startPage && this.startupTimer != null) {
            this.statsManager.getCategoryStats().getElements().add(this.startupTimer);
            this.startupTimer = null;
        }
        final TextRecord textRecord = OspStatsProvider.getTextRecord(this.statsManager);
        textRecord.set(event.launchInfo);
        // A negative startDelay leaves slot 0 as it was.
        if (event.startDelay >= 0L) {
            textRecord.set(0, event.startDelay);
        }
        // Checked after launchInfo is set and before slot 2 is written. A null text lets an
        // unmatched intent be labelled by its action; otherwise it is labelled "unknown".
        final boolean empty2 = textRecord.getText() == null;
        final Intent intent = event.intent;
        String text;
        // Three shapes: not from an intent gives "normal"; from an intent but with none attached
        // gives "unknown"; otherwise the intent's origin and action decide.
        if (!event.fromIntent) {
            text = "normal";
        }
        else if (intent != null) {
            final String action = intent.getAction();
            // The label lets the inner push-origin switch leave this whole switch with text
            // already set. A plain break there leaves only the inner switch and drops to the
            // fallback label.
            sourceSwitch:
            switch (StatsSwitchMaps.INTENT_SOURCE[IntentUtils.getOrigin(intent).ordinal()]) {
                case 1: {
                    text = "facebook notification";
                    break;
                }
                case 2: {
                    text = "lockscreen";
                    break;
                }
                default: {
                    // UI and news actions may carry a push notification origin in their extras
                    final String intentAction = intent.getAction();
                    boolean openAction = false;
                    // A null action skips the action test, so the intent goes straight to the
                    // fallback label.
                    if (intentAction != null) {
                        switch (intentAction) {
                            case "com.opera.android.action.SHOW_UI":
                            case "com.opera.android.action.OPEN_URL":
                            case "com.opera.android.action.SHOW_NEWS":
                            case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                            case "com.opera.android.action.SHOW_NEWS_DIGEST":
                            case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                                openAction = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (openAction) {
                        final Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // A missing "origin" extra reads as -1. When fromCode returns null,
                            // the intent gets the same label as PUSH_ORIGIN case 1, and the plain
                            // break below leaves the outer switch.
                            final PushOrigin readOrigin = PushOrigin.fromCode(extras.getInt("origin", -1));
                            if (readOrigin == null) {
                                text = "appboy notification";
                                break;
                            }
                            switch (StatsSwitchMaps.PUSH_ORIGIN[readOrigin.ordinal()]) {
                                case 1:
                                    text = "appboy notification";
                                    break sourceSwitch;
                                case 2:
                                    text = "newsfeed notification";
                                    break sourceSwitch;
                                case 3:
                                    text = "firebase notification";
                                    break sourceSwitch;
                                // An origin outside cases 1 to 3 leaves only the origin switch and
                                // drops to the fallback label below.
                                default:
                                    break;
                            }
                        }
                    }
                    // Fallback: with no prior text the label is the action plus " intent", for
                    // example "android.intent.action.VIEW intent", or "VIEW intent" for a null
                    // action; otherwise it is "unknown".
                    if (empty2) {
                        text = ((action != null) ? action : "VIEW") + " intent";
                        break;
                    }
                    text = "unknown";
                    break;
                }
            }
        }
        else {
            text = "unknown";
        }
        // Slot 3 is decided apart from slot 2. A UI or downloads action gives "other ui" and an
        // article action gives "article". Anything else, including no intent at all, falls to the
        // page flags.
        final String s = (event.intent == null) ? null : event.intent.getAction();
        String text2;
        if (s != null) {
            switch (s) {
                case "com.opera.android.action.SHOW_UI":
                case "com.opera.android.action.SHOW_DOWNLOADS": {
                    text2 = "other ui";
                    break;
                }
                case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                case "com.opera.android.action.SHOW_NEWS_ARTICLE": {
                    text2 = "article";
                    break;
                }
                default: {
                    // The flags are tested in a fixed order: forcedStartPage wins over startPage,
                    // which wins over contentHub, and none set means "web page". The else-if chain
                    // below repeats the same order for a null action.
                    if (event.forcedStartPage) {
                        text2 = "start page (forced)";
                        break;
                    }
                    if (event.startPage) {
                        text2 = "start page";
                        break;
                    }
                    if (event.contentHub) {
                        text2 = "content hub";
                        break;
                    }
                    text2 = "web page";
                    break;
                }
            }
        }
        else if (event.forcedStartPage) {
            text2 = "start page (forced)";
        }
        else if (event.startPage) {
            text2 = "start page";
        }
        else if (event.contentHub) {
            text2 = "content hub";
        }
        else {
            text2 = "web page";
        }
        textRecord.set(2, text);
        textRecord.set(3, text2);
        // Runs after both labels are written, at the end of every launch.
        OspStatsProvider.resetPendingSession(this.statsManager);
    }

    /**
     * Sets session boolean 47; no handler in this class clears it, as SessionStartEvent resets
     * only 12, 13 and 14.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final IdleEvent event) {
        this.statsManager.getCurrentSession().setBoolean(47, true);
    }

    /**
     * Finds the value-code group for the property that getMessageProperty derives from this event
     * and appends event.value to its ids.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ImageLoadedEvent event) {
        OspStatsProvider.getValueCodes(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event)).getIds().add(Long.valueOf(event.value));
    }

    /**
     * Slots 0 to 2 of the per-property counter block pair with the keys, offsets and ranks lists.
     * Slots 3 to 9 of the same block are raised by the other ad handlers below. The property,
     * value codes and block are looked up before the switch, even for an unmapped count.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TimedCountedAdEvent event) {
        final MessageProperty property = OspStatsProvider.getMessageProperty(this.statsManager, event);
        final RepeatedLongs valueCodes = OspStatsProvider.getValueCodes(this.statsManager, property);
        final CounterBlock counterBlock = OspStatsProvider.getCounterBlock(this.statsManager, property);
        List<Long> list;
        // count is the tracked ad load's result (AdEventResult), 1-based. Each case picks a list
        // for the load's time and the counter slot that goes with it. An unmapped result returns
        // before both the increment and the append.
        switch (StatsSwitchMaps.VALUE_COUNTER_TYPE[event.count - 1]) {
            case 1: {
                list = valueCodes.getKeys();
                counterBlock.increment(0);
                break;
            }
            case 2: {
                list = valueCodes.getOffsets();
                counterBlock.increment(1);
                break;
            }
            case 3: {
                list = valueCodes.getRanks();
                counterBlock.increment(2);
                break;
            }
            default: {
                return;
            }
        }
        // The chosen list receives event.timestamp, not the count.
        list.add(Long.valueOf(event.timestamp));
    }

    /**
     * Slot 9 of the same per-property block, once per event.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ContextAdEvent event) {
        OspStatsProvider.getCounterBlock(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event)).increment(9);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FlaggedAdEventA event) {
        final CounterBlock counterBlock = OspStatsProvider.getCounterBlock(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event));
        // Slot 7 counts every click on an ad (BaseAdViewHolder and Card report it as onAdClosed) and
        // slot 8 only an ad's first, so slot 8 never exceeds slot 7.
        if (event.reported) {
            counterBlock.increment(8);
        }
        counterBlock.increment(7);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FlaggedAdEventB event) {
        final CounterBlock counterBlock = OspStatsProvider.getCounterBlock(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event));
        // Slot 5 counts every ad shown (onAdLoaded, when its card first shows) and slot 6 only an
        // ad's first.
        if (event.reported) {
            counterBlock.increment(6);
        }
        counterBlock.increment(5);
    }

    /**
     * Slot 3 of the per-property block.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SimpleAdEvent event) {
        OspStatsProvider.getCounterBlock(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event)).increment(3);
    }

    /**
     * Slot 4 of the per-property block.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ReportedAdEvent event) {
        OspStatsProvider.getCounterBlock(this.statsManager, OspStatsProvider.getMessageProperty(this.statsManager, event)).increment(4);
    }

    /**
     * Overwrites slot 0 with the latest amount rather than adding to it; DataSavedEvent does the
     * same for slot 1.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final DataReceivedEvent event) {
        OspStatsProvider.getDataRecord(this.statsManager).set(0, event.amount);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final DataSavedEvent event) {
        OspStatsProvider.getDataRecord(this.statsManager).set(1, event.amount);
    }

    /**
     * Sets session flag 12; it stays true until the next SessionStartEvent clears it.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TabEventCount event) {
        this.statsManager.getCurrentSession().setBoolean(12, true);
    }

    /**
     * Sets session flag 13; it stays true until the next SessionStartEvent clears it.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TabAddEvent event) {
        this.statsManager.getCurrentSession().setBoolean(13, true);
    }

    /**
     * Replaces slot 14 with the latest tab count; SessionStartEvent resets it to 0.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TabCountEvent event) {
        this.statsManager.getCurrentSession().setLong(14, event.count);
    }

    /**
     * Each event appends its duration to the intervals; LatencyEvent fills the latencies list the
     * same way.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TimeSpentEvent event) {
        this.statsManager.getCategoryStats().getIntervals().add(Long.valueOf(event.duration));
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final LatencyEvent event) {
        this.statsManager.getCategoryStats().getLatencies().add(Long.valueOf(event.duration));
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final LoadEvent event) {
        this.statsManager.getCounters().record(85);
    }

    /**
     * Picks a writer for the request type, then applies the event's action to it. type, source and
     * action are 1-based indexes into their maps, so 0 throws ArrayIndexOutOfBoundsException. Type
     * 1 wraps the usage summary and type 3 the usage details. Type 2 wraps one of five groups
     * chosen by source: sample batches when local, metric batches otherwise. Each event builds its
     * own writer.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final RequestStatsEvent event) {
        PacketWriter requestCounter = null;
        switch (StatsSwitchMaps.REQUEST_TYPE[event.type - 1]) {
            case 1: {
                requestCounter = new LongAndListWriter(OspStatsProvider.usageSummary(this.statsManager));
                break;
            }
            case 2: {
                if (event.local) {
                    switch (StatsSwitchMaps.REQUEST_SOURCE[event.source - 1]) {
                        case 1: {
                            requestCounter = PacketWriter.forSampleBatch(OspStatsProvider.firstCounters(this.statsManager));
                            break;
                        }
                        case 2: {
                            requestCounter = PacketWriter.forSampleBatch(OspStatsProvider.secondCounters(this.statsManager));
                            break;
                        }
                        case 3: {
                            requestCounter = PacketWriter.forSampleBatch(OspStatsProvider.thirdCounters(this.statsManager));
                            break;
                        }
                        case 4: {
                            requestCounter = PacketWriter.forSampleBatch(OspStatsProvider.fourthCounters(this.statsManager));
                            break;
                        }
                        case 5: {
                            requestCounter = PacketWriter.forSampleBatch(OspStatsProvider.fifthCounters(this.statsManager));
                            break;
                        }
                        default:
                            break;
                    }
                }
                else {
                    switch (StatsSwitchMaps.REQUEST_SOURCE[event.source - 1]) {
                        case 1: {
                            requestCounter = PacketWriter.forMetricBatch(OspStatsProvider.firstTimings(this.statsManager));
                            break;
                        }
                        case 2: {
                            requestCounter = PacketWriter.forMetricBatch(OspStatsProvider.secondTimings(this.statsManager));
                            break;
                        }
                        case 3: {
                            requestCounter = PacketWriter.forMetricBatch(OspStatsProvider.thirdTimings(this.statsManager));
                            break;
                        }
                        case 4: {
                            requestCounter = PacketWriter.forMetricBatch(OspStatsProvider.fourthTimings(this.statsManager));
                            break;
                        }
                        case 5: {
                            requestCounter = PacketWriter.forMetricBatch(OspStatsProvider.fifthTimings(this.statsManager));
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            case 3: {
                requestCounter = new IdListWriter(OspStatsProvider.usageDetails(this.statsManager));
                break;
            }
            default: {
                return;
            }
        }
        // requestCounter is null only for type 2 with a source outside 1 to 5; the action is then
        // ignored.
        if (requestCounter != null) {
            // Action 1 starts, 2 flushes, 3 writes event.value and 4 ends. Each event carries one
            // action, so a start, its writes and the end arrive as separate events.
            switch (StatsSwitchMaps.REQUEST_ACTION[event.action - 1]) {
                case 1: {
                    requestCounter.onStart();
                    break;
                }
                case 2: {
                    requestCounter.flush();
                    break;
                }
                case 3: {
                    requestCounter.writeValue(event.value);
                    break;
                }
                case 4: {
                    requestCounter.onEnd();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds one request record from the event and sets some fields only conditionally. The retry,
     * header, secure and no-cache slots are set only for the three push modes. The timeout is set
     * only for INITIAL, and ignore-errors for RETRY and INITIAL. Tag and title are set only when
     * present.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final RequestConfig event) {
        final RequestRecord record = this.statsManager.factory.newRequestRecord();
        record.set(event.requestMode);
        record.set(event.requestType);
        record.set(event.policy);
        record.set(5, event.enabled);
        if (event.requestMode == PushSource.APPBOY || event.requestMode == PushSource.FIREBASE || event.requestMode == PushSource.NEWSFEED) {
            record.set(9, event.retryEnabled);
            record.set(12, event.sendHeaders);
            record.set(6, event.secure);
            record.set(4, event.noCache);
        }
        if (event.requestType == Token.INITIAL) {
            record.set(event.timeout);
        }
        if (event.tag != null) {
            record.set(event.tag);
        }
        if (event.requestType == Token.RETRY || event.requestType == Token.INITIAL) {
            record.set(2, event.ignoreErrors);
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty title leaves slot 10 unset.
        if (!TextUtils.isEmpty(event.title)) {
            record.set(10, event.title);
        }
        this.statsManager.getCounters2().getRecords().add(record);
    }

    /**
     * Keeps only when the event happened: a new long value stamped with the current wall clock; no
     * field of the event is read.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final MetricEvent event) {
        final LongValue longs = this.statsManager.factory.newLongValue();
        longs.setTimestamp(System.currentTimeMillis());
        this.statsManager.getCounters2().getSamples().add(longs);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final CardActionEvent event) {
        final CardActionRecord cardAction = this.statsManager.factory.newCardActionRecord();
        cardAction.set(event.category);
        cardAction.set(event.action);
        this.statsManager.getCounters2().getCards().add(cardAction);
    }

    /**
     * Finds or creates the histogram for the request group, then records the value according to
     * the count kind. Fixed groups each use one slot on the report, created on first use. Groups 7
     * and 8 use a map keyed by category, with a null category filed under "topnews". A group
     * outside 1 to 8 returns before anything is created.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final RequestTimeEvent event) {
        final Report report = OspStatsProvider.getReport(this.statsManager);
        Histogram histogram;
        switch (StatsSwitchMaps.HISTORY_GROUP[event.group.ordinal()]) {
            case 1: {
                histogram = report.getHeader();
                // A missing histogram is created and attached at once, so later events for the
                // group reuse it.
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setHeader(histogram);
                    break;
                }
                break;
            }
            case 2: {
                histogram = report.getFooter();
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setFooter(histogram);
                    break;
                }
                break;
            }
            case 7:
            case 8: {
                Map<String, Histogram> map;
                // The map accessor differs by group: LOAD_MORE reads getEntries and the other
                // group of this case uses ensureEntries.
                if (event.group == RequestType.LOAD_MORE) {
                    map = report.getEntries();
                }
                else {
                    map = report.ensureEntries();
                }
                String category;
                if (event.category == null) {
                    // A null category and the literal "topnews" share one histogram.
                    category = "topnews";
                }
                else {
                    category = event.category;
                }
                histogram = map.get(category);
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    map.put(category, histogram);
                    break;
                }
                break;
            }
            case 6: {
                histogram = report.getMeta();
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setMeta(histogram);
                    break;
                }
                break;
            }
            case 5: {
                histogram = report.getExtra();
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setExtra(histogram);
                    break;
                }
                break;
            }
            case 4: {
                histogram = report.getDetail();
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setDetail(histogram);
                    break;
                }
                break;
            }
            case 3: {
                histogram = report.getSummary();
                if (histogram == null) {
                    histogram = this.statsManager.factory.newHistogram();
                    report.setSummary(histogram);
                    break;
                }
                break;
            }
            default: {
                return;
            }
        }
        // Each count kind clears one or two slots and then appends event.value. Kind 1 clears slot
        // 0 and adds through getSamples. Kinds 2 to 4 clear slot 1, kinds 3 and 4 also clear slot
        // 2 or 3, and all three add through ensureSamples. An unmapped kind leaves the histogram
        // as it was, though a new one may already have been attached above.
        switch (StatsSwitchMaps.HISTORY_COUNT[event.count.ordinal()]) {
            case 1: {
                histogram.clearSlot(0);
                histogram.getSamples().add(Long.valueOf(event.value));
                break;
            }
            case 2: {
                histogram.clearSlot(1);
                histogram.ensureSamples().add(Long.valueOf(event.value));
                break;
            }
            case 3: {
                histogram.clearSlot(1);
                histogram.clearSlot(2);
                histogram.ensureSamples().add(Long.valueOf(event.value));
                break;
            }
            case 4: {
                histogram.clearSlot(1);
                histogram.clearSlot(3);
                histogram.ensureSamples().add(Long.valueOf(event.value));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers the settings listener and the favorites listener at most once each; the null
     * checks keep repeated ready events from adding duplicates. Both get the provider and a zero
     * byte, and nothing in this class removes them.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ServicesReadyEvent event) {
        if (this.tabListener == null) {
            final Settings tabManager = AppServices.getSettings();
            this.tabListener = new ListenerAdapter(this.statsManager, (byte) 0);
            tabManager.addListener(this.tabListener);
        }
        if (this.navListener == null) {
            final FavoriteManager itemStore = FavoriteManager.getInstance();
            this.navListener = new FavoriteItemTracker(this.statsManager, (byte) 0);
            itemStore.addListener(this.navListener);
        }
    }

    /**
     * Overwrites news record slot 11 with the latest article count.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ArticleCountEvent event) {
        OspStatsProvider.getNewsRecord(this.statsManager).set(11, event.count);
    }

    /**
     * Only two keys matter: "night_mode" records counter 49, and "start_page_tabs" calls the same
     * toggle as HomescreenUnknownEvent. Keys are compared exactly, and event.key must not be null
     * since equals is called on it.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SettingChangedEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        if (event.key.equals("night_mode")) {
            counters.record(49);
        }
        else if (event.key.equals("start_page_tabs")) {
            OspStatsProvider.toggleStartPageTabs(this.statsManager);
        }
    }

    /**
     * Stores NativeSyncManager's current status in slot 18 of the search session counter,
     * replacing any earlier value.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final LoginEvent event) {
        final SessionCounters counters = this.statsManager.getSearchSessionCounter();
        ServiceLocator.getSyncManager();
        counters.set(18, NativeSyncManager.getStatus());
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final LinkCopiedEvent event) {
        this.statsManager.getCounters().record(20);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ResetEvent event) {
        // The overlays were closed on request (settings' reset and store rows, a notification
        // settings link, a favorite bar item): counter 33, as the older OspSessionListener counts
        // this event.
        this.statsManager.getCounters().record(33);
    }

    /**
     * Only action 0 counts, into counter 4, the slot PageEvent case 3 also records.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final MenuActionEvent event) {
        switch (event.action) {
            case 0:
                this.statsManager.getCounters().record(4);
                break;
            default:
                break;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FactoryEvent event) {
        this.statsManager.getCounters().record(67);
    }

    /**
     * kind is 1-based: case 1 records 71, case 2 records 72, any other mapping nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TypeEvent event) {
        switch (StatsSwitchMaps.TYPE_EVENT_KIND[event.kind - 1]) {
            case 1: {
                this.statsManager.getCounters().record(71);
                break;
            }
            case 2: {
                this.statsManager.getCounters().record(72);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the largest first and second values seen since the last SessionStartEvent in totals
     * slots 2 and 3. With 5 stored and event.first 3, slot 2 stays 5; with event.first 8 it
     * becomes 8.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ExtraEvent event) {
        final CounterMessage totals = this.statsManager.getSearchTotals();
        totals.setLong(2, Math.max(totals.getLong(2), event.first));
        totals.setLong(3, Math.max(totals.getLong(3), event.second));
    }

    /**
     * The same content-changed call as at the end of a committed navigation, but with no
     * pendingCount check and no tab stats update.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TabEvent event) {
        OspStatsProvider.onTabContentChanged(this.statsManager, event.tab, event.tab);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final UsageEvent2 event) {
        this.statsManager.getCounters().record(30);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final TapEvent event) {
        this.statsManager.getCounters().record(2);
    }

    /**
     * Tells playlist URLs from others by the text after the last dot. "m3u" or "m3u8" in any case
     * records counter 86, anything else counter 87, and either only when the event was not
     * handled. For a URL ending in "list.M3U8" the suffix lowercases to "m3u8" and counter 86 is
     * used.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final BookmarkEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        // The argument 46 is the character code of '.', so this finds the last dot in the URL.
        final int lastIndex = event.url.lastIndexOf(46);
        // With no dot the suffix test is skipped. The suffix runs to the end of the URL, so a
        // query after the extension, as in "list.m3u8?x=1", does not match.
        if (lastIndex != -1) {
            final String lowerCase = event.url.substring(lastIndex + 1).toLowerCase(Locale.US);
            if (lowerCase.equals("m3u") || lowerCase.equals("m3u8")) {
                if (!event.handled) {
                    counters.record(86);
                }
                return;
            }
        }
        if (!event.handled) {
            counters.record(87);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final DownloadEvent event) {
        this.statsManager.getCounters().record(22);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final BookmarkAttachEvent event) {
        this.statsManager.getCounters().record(0);
    }

    /**
     * Only OPENED counts, into counter 1, which PageEvent case 1 also records.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final FileEvent event) {
        if (event.kind == FileEvent.OPENED) {
            this.statsManager.getCounters().record(1);
        }
    }

    /**
     * Only a change to visible records counter 3; the same slot is used by PageEvent case 2.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final VideoDetailVisibilityEvent event) {
        if (event.visible) {
            this.statsManager.getCounters().record(3);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final SyncEvent event) {
        this.statsManager.getCounters().record(5);
    }

    /**
     * Any kind other than BACK, including null, counts as forward in counter 7.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final BackForwardEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        if (event.kind == NavigationKind.BACK) {
            counters.record(6);
        }
        else {
            counters.record(7);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final NoteEvent event) {
        this.statsManager.getCounters().record(9);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ActionEvent event) {
        this.statsManager.getCounters().record(10);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FilterEvent event) {
        this.statsManager.getCounters().record(15);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final DrawEvent event) {
        this.statsManager.getCounters().record(64);
    }

    /**
     * Adds to counter 16 the same way recordPage does, but with no tab or path handling.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final EventCount event) {
        this.statsManager.getCounters().set(16, this.statsManager.getCounters().get(16) + event.count);
    }

    /**
     * Persists the preload setting's value in prefs and flushes right away; the newest event
     * overwrites the stored value.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PreloadEvent event) {
        this.statsManager.getPrefs().putInt("facebook_preload", event.setting.value).flush();
    }

    /**
     * type is 1-based: case 1 records 17, case 2 records 31.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ModeChangeEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        switch (StatsSwitchMaps.MODE_CHANGE_TYPE[event.type - 1]) {
            case 1: {
                counters.record(17);
                break;
            }
            case 2: {
                counters.record(31);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Counter 62 counts every mode event, and 63 or 61 splits the events by enabled.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ModeEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        counters.record(62);
        if (event.enabled) {
            counters.record(63);
        }
        else {
            counters.record(61);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final SessionTimeoutEvent event) {
        // A resume after the session timed out (SessionLifecycle).
        this.statsManager.getCounters().record(78);
    }

    /**
     * Counts only web URLs that do not contain the listed marker string; in-app opens go to
     * counter 79, others to 80.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final UrlEvent event) {
        if (StringUtils.isWebUrl(event.url) && !event.url.contains("ms-opera-mini-android")) {
            final MessageIndex counters = this.statsManager.getCounters();
            if (event.inApp) {
                counters.record(79);
            }
            else {
                counters.record(80);
            }
        }
    }

    /**
     * Finishes the "startup#ui" trace, dropping its returned time, and persists the retry count
     * with an immediate flush; startupTimer is not touched.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final InstallEvent event) {
        this.startupTracer.finish("startup#ui");
        this.statsManager.getPrefs().putInt("install_retry_count", event.retryCount).flush();
    }

    /**
     * Acts only on a fresh start. A UI-only start just finishes the ui trace. A full start files
     * any previous timer and makes a new one with the ui time in slot 1 and the core elapsed time
     * in slot 0. It then either waits for news or files the timer at once. With a news source the
     * news trace starts, and a runnable files the timer after 30 seconds unless another path has
     * filed it.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final StartupEvent event) {
        if (!event.alreadyStarted) {
            if (event.uiOnly) {
                this.startupTracer.finish("startup#ui");
            }
            else {
                // A timer still pending from an earlier start is filed before being replaced, so
                // it is not lost; it is not nulled because the next line overwrites it.
                if (this.startupTimer != null) {
                    this.statsManager.getCategoryStats().getElements().add(this.startupTimer);
                }
                this.startupTimer = this.statsManager.factory.newTimer();
                // Clears any half-finished news wait from an earlier start, so NewsReadyEvent
                // takes the trace path first.
                this.newsStartTime = 0L;
                // finish stops the ui trace and returns its time; elapsed reads the core trace.
                this.startupTimer.set(1, this.startupTracer.finish("startup#ui"));
                this.startupTimer.set(0, this.startupTracer.elapsed("startup#core"));
                if (AppSettingsHolder.getFeatureManager().getSource() != NewsSource.None) {
                    this.startupTracer.begin("startup#news");
                    // Give up waiting for the news feed after 30 seconds
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Reads the field when it runs, so it files whichever timer is current
                            // then and does nothing once another path has nulled it.
                            if (StatsEventSubscriber.this.startupTimer != null) {
                                StatsEventSubscriber.this.statsManager.getCategoryStats().getElements().add(StatsEventSubscriber.this.startupTimer);
                                StatsEventSubscriber.this.startupTimer = null;
                            }
                        }
                    }, TimeUnit.SECONDS.toMillis(30L));
                }
                else {
                    this.statsManager.getCategoryStats().getElements().add(this.startupTimer);
                    this.startupTimer = null;
                }
            }
        }
    }

    /**
     * Completes the news part of the pending startup timer in one or two steps. A not-loaded event
     * stores the news trace time in slot 2 and notes the uptime. A later loaded event stores the
     * wait since that note in slot 3 and files the timer. A loaded event with no earlier
     * not-loaded one stores the trace time in slot 2 instead. Not-loaded at uptime 4 000 and
     * loaded at 6 500 give slot 3 = 2 500. With no timer pending, nothing happens.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final NewsReadyEvent event) {
        if (this.startupTimer != null) {
            if (event.loaded) {
                if (this.newsStartTime > 0L) {
                    // uptimeMillis is a monotonic clock, so the wait is unaffected by wall-clock
                    // changes.
                    this.startupTimer.set(3, SystemClock.uptimeMillis() - this.newsStartTime);
                    this.newsStartTime = 0L;
                }
                else {
                    this.startupTimer.set(2, this.startupTracer.finish("startup#news"));
                }
                this.statsManager.getCategoryStats().getElements().add(this.startupTimer);
                // Nulling the field stops the 30-second runnable and later launches from filing it
                // again.
                this.startupTimer = null;
            }
            else {
                // A second not-loaded event calls finish again and moves the noted uptime forward.
                this.startupTimer.set(2, this.startupTracer.finish("startup#news"));
                this.newsStartTime = SystemClock.uptimeMillis();
            }
        }
    }

    /**
     * Gets or creates the record for the provider name and marks it with login type 0 or 1 from
     * the 1-based loginType. It stores the name in slot 44 of the search session counter even when
     * loginType maps to neither.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ProviderLoginEvent event) {
        final Map<String, ProviderRecord> providers = this.statsManager.getCounters().getProviders();
        ProviderRecord providerRecord = providers.get(event.providerName);
        if (providerRecord == null) {
            providerRecord = this.statsManager.factory.newProviderRecord();
            providers.put(event.providerName, providerRecord);
        }
        switch (StatsSwitchMaps.LOGIN_TYPE[event.loginType - 1]) {
            case 1: {
                providerRecord.set(0);
                break;
            }
            case 2: {
                providerRecord.set(1);
                break;
            }
            default:
                break;
        }
        this.statsManager.getSearchSessionCounter().set(44, event.providerName);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final LanguageCardShownEvent event) {
        this.statsManager.getCounters().record(13);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final LanguageChoiceEvent event) {
        this.statsManager.getCounters().record(14);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ClearDataEvent event) {
        this.statsManager.getCounters().record(28);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final SettingsEvent event) {
        this.statsManager.getCounters().record(11);
    }

    /**
     * Case 1 of SUGGESTION_KIND records 58. Every other kind, including unmapped ones, records 59;
     * here the default case still records.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SuggestionEvent event) {
        final MessageIndex counters = this.statsManager.getCounters();
        switch (StatsSwitchMaps.SUGGESTION_KIND[event.suggestion.kind.ordinal()]) {
            case 1: {
                counters.record(58);
                break;
            }
            default: {
                counters.record(59);
                break;
            }
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FbEvent event) {
        this.statsManager.getCounters().record(19);
    }

    /**
     * Counts only while a front tab has been stored and reports itself active.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final TabFocusEvent event) {
        if (this.currentTab != null && this.currentTab.isActive()) {
            this.statsManager.getCounters().record(29);
        }
    }

    /**
     * Stores in session count slot 24 the time one update interval ago: now minus intervalSeconds
     * × 1000 ms. With a 3600 s interval and a now of 10 000 000, that is 6 400 000. For a
     * non-silent update with a non-empty campaign id, whose version is at least the stored
     * campaign version, it also adds a text record of that id and event.value.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SettingsUpdateEvent event) {
        final UpdateConfigHolder source = UpdateConfigHolder.getInstance();
        // The config is cast to UpdateConfig, so getConfig must return one here or the cast
        // throws.
        final long since = System.currentTimeMillis() - ((UpdateConfig) source.getConfig()).intervalSeconds * 1000;
        this.statsManager.getCurrentSession().getSessionCounts(this.statsManager.factory).set(24, since);
        if (!event.silent) {
            final SettingsManager manager = AppSettingsHolder.getSettingsManager();
            if (manager.getCampaignVersion() <= event.version) {
                final String campaignId = manager.getCampaignId();
                if (!TextUtils.isEmpty(campaignId)) {
                    final CampaignTextRecord campaignText = this.statsManager.factory.newCampaignTextRecord();
                    campaignText.set(0, campaignId);
                    campaignText.set(1, event.value);
                    this.statsManager.getCounters2().getTexts().add(campaignText);
                }
            }
        }
    }

    /**
     * Works out whether this is the first dialog event for the current version. b is true when no
     * version was stored (-1) or version_code is newer, and the stored version is then raised.
     * With 10 stored and 12 current, b is true and 12 is stored; the next event sees 12 and gets
     * false. state is 1-based, and only SHOWN and ACCEPTED add a record. The version update
     * happens before that check, even for a dropped state.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PushDialogEvent event) {
        final int shownVersion = this.statsManager.getPrefs().getInt("update_dialog_version", -1);
        final int versionCode = AppSettingsHolder.getSettingsManager().getInt("version_code");
        final boolean b = shownVersion == -1 || versionCode > shownVersion;
        if (b) {
            this.statsManager.getPrefs().putInt("update_dialog_version", versionCode).flush();
        }
        NoticeAction notice2;
        switch (StatsSwitchMaps.UPDATE_DIALOG_TYPE[event.state - 1]) {
            case 1: {
                notice2 = NoticeAction.SHOWN;
                break;
            }
            case 2: {
                notice2 = NoticeAction.ACCEPTED;
                break;
            }
            default: {
                return;
            }
        }
        // The dialog record is fetched only after the state maps, so a dropped state creates none.
        final DialogRecord dialogRecord = this.statsManager.factory.getDialogRecord();
        dialogRecord.setFlag(b);
        dialogRecord.setNotice(notice2);
        this.statsManager.getFeatureStats().getDialogs().add(dialogRecord);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final QueueEvent event) {
    }

    /**
     * Builds an attribute from four parts. The action comes from the 1-based statistic kind. The
     * outcome is COMPLETED, then CANCELLED, else OTHER, with completed taking priority. The range
     * treats cases 1 and 2 both as LOCAL, and the last part is the flag. An unmapped kind, checked
     * first, or an unmapped range returns before the attribute is added.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final NoticeStatEvent event) {
        final Attribute attribute = this.statsManager.factory.getAttribute();
        NoticeAction c;
        switch (StatsSwitchMaps.STATISTICS_KIND[event.statistic.kind - 1]) {
            case 1: {
                c = NoticeAction.SHOWN;
                break;
            }
            case 2: {
                c = NoticeAction.ACCEPTED;
                break;
            }
            case 3: {
                c = NoticeAction.DISMISSED;
                break;
            }
            default: {
                return;
            }
        }
        Triple c2;
        if (event.completed) {
            c2 = Triple.COMPLETED;
        }
        else if (event.cancelled) {
            c2 = Triple.CANCELLED;
        }
        else {
            c2 = Triple.OTHER;
        }
        StatRange b;
        switch (StatsSwitchMaps.STATISTICS_RANGE[event.statistic.range.ordinal()]) {
            case 1:
            case 2: {
                b = StatRange.LOCAL;
                break;
            }
            case 3: {
                b = StatRange.REMOTE;
                break;
            }
            default: {
                return;
            }
        }
        StatFlag a;
        if (event.flagged) {
            a = StatFlag.FLAGGED;
        }
        else {
            a = StatFlag.DEFAULT;
        }
        attribute.set(c);
        attribute.set(c2);
        attribute.set(b);
        attribute.set(a);
        this.statsManager.getFeatureStats().getAttributes().add(attribute);
    }

    /**
     * Stores the referrer and the normalized URL; a null URL is stored as null without calling
     * normalizeUrl.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ReferrerEvent event) {
        final ReferrerRecord referrerRecord = this.statsManager.factory.getReferrerRecord();
        referrerRecord.set(0, event.referrer);
        referrerRecord.set(1, (event.url != null) ? StringUtils.normalizeUrl(event.url) : null);
        this.statsManager.getCounters2().getReferrers().add(referrerRecord);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final CopyLinkEvent event) {
        this.statsManager.getCounters().record(34);
    }

    /**
     * Persists the language-check status value with an immediate flush; each check replaces the
     * previous value.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final LanguageCheckEvent event) {
        this.statsManager.getPrefs().putInt("startup_language_dialog_status", event.status.value).flush();
    }

    /**
     * Persists whether the shortcut was added, then adds a record with the prompted and added
     * flags, the origin, and the prompt, dismiss and launch counts. The stored prefs flag reflects
     * only the latest event.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final FacebookHomescreenEvent event) {
        this.statsManager.getPrefs().put3("facebook_homescreen_added", Boolean.valueOf(event.added)).flush();
        final ShortcutRecord shortcutRecord = this.statsManager.factory.getShortcutRecord();
        shortcutRecord.set(0, event.prompted);
        shortcutRecord.set(1, event.added);
        shortcutRecord.set(event.origin);
        shortcutRecord.set(3, event.promptCount);
        shortcutRecord.set(4, event.dismissCount);
        shortcutRecord.set(5, event.launchCount);
        this.statsManager.getFeatureStats().getShortcuts().add(shortcutRecord);
    }

    /**
     * Each show adds a state entry tagged with the current process state and SHOWN;
     * PrivacyHiddenEvent adds the matching close entry.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PrivacyShownEvent event) {
        final SettingsEntry settingsEntry = this.statsManager.factory.getSettingsEntry();
        settingsEntry.set(ProcessState.current());
        settingsEntry.set(LevelCode.SHOWN);
        this.statsManager.getCounters2().getStates().add(settingsEntry);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PrivacyHiddenEvent event) {
        final SettingsEntry settingsEntry = this.statsManager.factory.getSettingsEntry();
        settingsEntry.set(ProcessState.current());
        // A cancel records no level; otherwise the new level is set together with CHANGED.
        if (event.cancelled) {
            settingsEntry.set(LevelCode.CANCELLED);
        }
        else {
            settingsEntry.set(event.level);
            settingsEntry.set(LevelCode.CHANGED);
        }
        this.statsManager.getCounters2().getStates().add(settingsEntry);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final AppboyEventHolder event) {
        final List list = this.statsManager.getCounters().getVisitedSites();
        // Each key (an emoji of an Appboy push that the device cannot draw) is added once per
        // occurrence, so {"a": 3} adds "a" three times. Values must be Integer or the cast throws.
        for (final Map.Entry entry : event.counts.entrySet()) {
            // A count of zero or less adds nothing for that key.
            for (int i = 0; i < ((Integer) entry.getValue()).intValue(); i++) {
                list.add(entry.getKey());
            }
        }
    }

    /**
     * step is 1-based. Mapped cases 1 to 9 add indexes 0 to 8, one less than the case, and other
     * mappings add nothing. The record is fetched before the step is checked.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final OnboardingStepEvent event) {
        final OnboardingRecord record = OspStatsProvider.getOnboardingRecord(this.statsManager);
        switch (StatsSwitchMaps.ONBOARDING_STEP[event.step - 1]) {
            case 1:
                record.add(0);
                break;
            case 2:
                record.add(1);
                break;
            case 3:
                record.add(2);
                break;
            case 4:
                record.add(3);
                break;
            case 5:
                record.add(4);
                break;
            case 6:
                record.add(5);
                break;
            case 7:
                record.add(6);
                break;
            case 8:
                record.add(7);
                break;
            case 9:
                record.add(8);
                break;
            default:
                break;
        }
    }

    /**
     * Content-type case 1 goes to page times and case 2 to media times. Case 3, which
     * PageLoadTimeEvent and SearchCountEvent treat as media, is not recorded here.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final DownloadDurationEvent event) {
        switch (StatsSwitchMaps.CONTENT_TYPE[event.contentType.ordinal()]) {
            case 1: {
                this.statsManager.getCategoryStats().getPageTimes().add(Long.valueOf(event.duration));
                break;
            }
            case 2: {
                this.statsManager.getCategoryStats().getMediaTimes().add(Long.valueOf(event.duration));
                break;
            }
            default:
                break;
        }
    }

    /**
     * isActive is called on event.tab for mapped content types, so the tab must not be null there;
     * an unmapped type returns without reading it.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PageLoadTimeEvent event) {
        switch (StatsSwitchMaps.CONTENT_TYPE[event.contentType.ordinal()]) {
            case 1:
                // Content type 1 counts as a page load, and types 2 and 3 as media loads. The active
                // tab's loads count as foreground, the others' as background.
                switch (event.tab.isActive() ? 1 : 2) {
                    case 1: {
                        this.statsManager.getCategoryStats().getForegroundPageLoads().add(Long.valueOf(event.duration));
                        break;
                    }
                    case 2: {
                        this.statsManager.getCategoryStats().getBackgroundPageLoads().add(Long.valueOf(event.duration));
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 2:
            case 3:
                switch (event.tab.isActive() ? 1 : 2) {
                    case 1: {
                        this.statsManager.getCategoryStats().getForegroundMediaLoads().add(Long.valueOf(event.duration));
                        break;
                    }
                    case 2: {
                        this.statsManager.getCategoryStats().getBackgroundMediaLoads().add(Long.valueOf(event.duration));
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the whole event to the search session counter's add.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SessionCounterEvent event) {
        this.statsManager.getSearchSessionCounter().add(event);
    }

    /**
     * Reports a download only when its current state is COMPLETED or FAILED; whether it counts as
     * completed is read from event.finalState instead. The record gathers domains, sizes, counts,
     * timing, the mime type and its source, the HTTP method, the downloader type, redirects and
     * privacy. A download not counted as completed also gets a failure record.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final DownloadFinishedEvent event) {
        final DownloadState status = event.download.getState();
        if (status == DownloadState.COMPLETED || status == DownloadState.FAILED) {
            final DownloadItem download = event.download;
            final DownloadRecord record = this.statsManager.factory.newDownloadRecord();
            boolean completed;
            if (event.finalState == DownloadState.COMPLETED) {
                completed = true;
            }
            else {
                completed = false;
            }
            record.set(24, completed);
            record.set(2, StringUtils.getDomain(download.getUrl()));
            // The referrer domain is stored only for webview downloads.
            if (download instanceof WebviewDownload) {
                record.set(3, StringUtils.getDomain(download.getReferer()));
            }
            record.set(23, download.category);
            record.set(7, download.startTime);
            record.set(17, download.receivedBytes);
            record.set(1, download.totalBytes);
            record.set(4, download.getSourceType());
            record.set(15, download.pauseCount);
            record.set(16, download.resumeCount);
            record.set(18, download.retryCount);
            record.set(19, download.errorCount);
            final int interruptions = download.interruptionCount;
            // Slot 6 holds the duration in milliseconds, converted from whole seconds (42 s gives
            // 42 000). It is set only for a download never interrupted, while slot 21 always gets
            // the interruption count.
            if (interruptions == 0) {
                record.set(6, download.getDurationSeconds() * 1000L);
            }
            record.set(21, interruptions);
            record.set(0, event.origin);
            if (event.elapsed >= 0L) {
                record.set(25, event.elapsed);
            }
            final String mimeType = download.getMimeType();
            MimeTypeSource mimeTypeSource = MimeTypeSource.SERVER;
            String reportedType;
            // The mime source is SERVER when nothing was detected and DETECTED when a non-empty
            // detected type exists. It is FALLBACK when detection ran but gave an empty type.
            // SERVER and FALLBACK report the server type, and an empty result is stored as
            // "unknown".
            if (download.hasDetectedMimeType()) {
                reportedType = download.getDetectedMimeType();
                if (!TextUtils.isEmpty(reportedType)) {
                    mimeTypeSource = MimeTypeSource.DETECTED;
                }
                else {
                    mimeTypeSource = MimeTypeSource.FALLBACK;
                    reportedType = mimeType;
                }
            }
            else {
                reportedType = mimeType;
            }
            record.set(13, TextUtils.isEmpty(reportedType) ? "unknown" : reportedType);
            record.set(mimeTypeSource);
            final String method = download.getHttpMethod();
            // Methods other than "GET" and "POST", and null, leave the method unset; the
            // comparison is case-sensitive.
            if ("GET".equals(method)) {
                record.set(HttpMethod.GET);
            }
            else if ("POST".equals(method)) {
                record.set(HttpMethod.POST);
            }
            // A switch on a String throws on null, so getModeName must not return null here.
            // Unlisted downloader names leave the type unset.
            switch (download.getModeName()) {
                case "OBSP":
                    record.set(DownloaderType.OBSP);
                    break;
                case "direct (with headers)":
                    record.set(DownloaderType.DIRECT_WITH_HEADERS);
                    record.set(download.getRequestHeaders());
                    break;
                case "Webview":
                    record.set(DownloaderType.WEBVIEW);
                    break;
                default:
                    break;
            }
            // Slot 9 is true when the current mode name is "OBSP", and is written only if the
            // download also tried another mode.
            if (download.hasTriedOtherMode()) {
                record.set(9, "OBSP".equals(download.getModeName()));
            }
            if (download.hasRedirect) {
                record.set(11, download.redirectCount);
            }
            record.set(26, download.wasPaused);
            // Failure details are added only for a download not counted as completed. They are the
            // connection description when available, the bytes and time at failure unless -1, the
            // reason, and the error code if an error exists.
            if (!completed) {
                final FailureRecord failure = this.statsManager.factory.newFailureRecord();
                final ConnectionInfo info = download.source.getConnectionInfo();
                if (info != null) {
                    failure.set(0, info.describe(ServiceLocator.getAppContext()));
                }
                final long failedAtBytes = download.bytesAtFailure;
                // -1 marks an unknown value; 0 is still stored.
                if (failedAtBytes > -1L) {
                    failure.set(4, failedAtBytes);
                }
                final long failedAtTime = download.timeAtFailure;
                if (failedAtTime > -1L) {
                    failure.set(3, failedAtTime);
                }
                failure.set(1, download.getFailureReason());
                final DownloadError error = download.getError();
                if (error != null) {
                    failure.set(error.code);
                }
                record.set(failure);
            }
            final DownloadAttempt attempt = download.previousAttempt;
            // A previous attempt's error code is set whether or not this download completed, but
            // only when isReportable accepts it.
            if (attempt != null && DownloadError.isReportable(attempt.error)) {
                record.set(attempt.error.code);
            }
            record.set(22, download.isPrivate);
            this.statsManager.getCounters2().getDownloads().add(record);
        }
    }

    /**
     * Builds a search record. It holds the query's domain for address-bar suggestion and history
     * searches, and whether that domain is the configured news backend's host. It adds the engine
     * index when indexOf finds one, the kind, origin and session, and the source for typed and
     * suggested searches. Typed searches with a known answer get it, and every record gets the
     * savings state.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SearchPerformedEvent event) {
        final SearchRecord record = this.statsManager.factory.newSearchRecord();
        if (event.origin == SearchOrigin.ADDRESS_BAR && (event.kind == SearchKind.SUGGESTION || event.kind == SearchKind.HISTORY)) {
            record.set(StringUtils.getDomain(event.query));
        }
        final String host = StringUtils.getDomain(event.query);
        boolean newsHost = false;
        // Case 1 compares with equals on the discover host and case 2 with TextUtils.equals, which
        // treats two nulls as equal; other backends leave newsHost false.
        switch (StatsSwitchMaps.NEWS_BACKEND[AppSettingsHolder.getFeatureManager().getSource().ordinal()]) {
            case 1:
                newsHost = DiscoverConfig.getHost().equals(host);
                break;
            case 2:
                newsHost = TextUtils.equals(NewsFeedPrefs.getArticleDetailHost(), host);
                break;
            default:
                break;
        }
        // indexOf is given the whole query; -1 leaves the engine index unset.
        final int engineIndex = SearchEngineManager.getInstance().indexOf(event.query);
        if (engineIndex != -1) {
            record.set((long) engineIndex);
        }
        record.set(newsHost);
        record.set(event.kind);
        record.set(event.origin);
        record.set(this.statsManager.getSession());
        if (event.kind == SearchKind.TYPED || event.kind == SearchKind.SUGGESTION) {
            record.set(event.source);
        }
        if (event.kind == SearchKind.TYPED && event.accepted != null) {
            record.set(event.accepted.booleanValue() ? Answer.YES : Answer.NO);
        }
        record.set(getSavingsState());
        this.statsManager.getSearchReport().getSearchRecords().add(record);
    }

    /**
     * OBML or TURBO compression always gives ENABLED. Otherwise the last SavingsModeEvent decides:
     * AUTO if it was not OFF, DISABLED if it was OFF or none has arrived.
     */
    private SavingsState getSavingsState() {
        final CompressionMode2 mode = AppSettingsHolder.getSettingsManager().getCompressionMode();
        return mode == CompressionMode2.OBML || mode == CompressionMode2.TURBO ? SavingsState.ENABLED : this.secureMode ? SavingsState.AUTO : SavingsState.DISABLED;
    }

    /**
     * A positive playedCount adds to counter 93 and forgets the last source, so the next source is
     * recorded even if it repeats. Otherwise the source is reported only when it differs (by !=)
     * from the last one. The sequence A, A, played 2, A reports A twice and adds 2.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final VideoSourceEvent event) {
        if (event.playedCount > 0) {
            this.lastVideoSource = null;
            final MessageIndex counters = this.statsManager.getCounters();
            counters.set(93, counters.get(93) + event.playedCount);
        }
        else if (this.lastVideoSource != event.source) {
            this.lastVideoSource = event.source;
            OspStatsProvider.recordMediaSource(this.statsManager, MediaKind.VIDEO, event.source);
        }
    }

    /**
     * Same scheme as the video handler, with counter 92 and its own last-source field.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final AudioSourceEvent event) {
        if (event.playedCount > 0) {
            this.lastAudioSource = null;
            final MessageIndex counters = this.statsManager.getCounters();
            counters.set(92, counters.get(92) + event.playedCount);
        }
        else if (this.lastAudioSource != event.source) {
            this.lastAudioSource = event.source;
            OspStatsProvider.recordMediaSource(this.statsManager, MediaKind.AUDIO, event.source);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ScreenshotEvent event) {
        this.statsManager.getCounters().record(38);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final SharedEvent event) {
        this.statsManager.getCounters().record(39);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PrintEvent event) {
        this.statsManager.getCounters().record(40);
    }

    /**
     * Case 1 appends the count to searches, cases 2 and 3 to others; other content types record
     * nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SearchCountEvent event) {
        switch (StatsSwitchMaps.CONTENT_TYPE[event.contentType.ordinal()]) {
            case 1: {
                this.statsManager.getCategoryStats().getSearches().add(Long.valueOf(event.count));
                break;
            }
            case 2:
            case 3: {
                this.statsManager.getCategoryStats().getOthers().add(Long.valueOf(event.count));
                break;
            }
            default:
                break;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final BlockedContentEvent event) {
        final BlockedContentRecord record = this.statsManager.factory.newBlockedContentRecord();
        record.set(event.count);
        this.statsManager.getCounters2().getBlockedContent().add(record);
    }

    /**
     * Builds a suggestion record with the same engine, source and accepted rules as
     * SearchPerformedEvent. It adds the timings only when non-negative, the visible count and
     * lengths, and the primary and secondary engines for typed searches. It also stores the number
     * of typed characters and a string of the distinct ones in sorted order.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SearchSuggestionsEvent event) {
        final int engineIndex = SearchEngineManager.getInstance().indexOf(event.query);
        final SuggestionRecord record = this.statsManager.factory.newSuggestionRecord();
        if (engineIndex != -1) {
            record.set(0, engineIndex);
        }
        record.set(event.kind);
        record.set(2, event.selectedIndex);
        if (event.typingTime >= 0L) {
            record.set(7, event.typingTime);
        }
        if (event.selectionTime >= 0L) {
            record.set(8, event.selectionTime);
        }
        record.set(5, event.visibleCount);
        record.set(6, event.typedLength);
        record.set(3, event.queryLength);
        if (event.kind == SearchKind.TYPED || event.kind == SearchKind.SUGGESTION) {
            record.set(event.source);
        }
        if (event.kind == SearchKind.TYPED && event.accepted != null) {
            record.set(event.accepted.booleanValue() ? Answer.YES : Answer.NO);
        }
        if (event.kind == SearchKind.TYPED) {
            if (event.primaryEngine != null) {
                final EngineRecord engine = this.statsManager.factory.newEngineRecord();
                engine.set(event.primaryEngine);
                record.setPrimaryEngine(engine);
            }
            if (event.secondaryEngine != null) {
                final EngineRecord engine = this.statsManager.factory.newEngineRecord();
                engine.set(event.secondaryEngine);
                record.setSecondaryEngine(engine);
            }
        }
        final List<Character> typedChars = event.typedChars;
        if (typedChars != null) {
            record.set(10, typedChars.size());
            // Collect the distinct typed characters in sorted order
            final char[] chars = new char[typedChars.size()];
            int count = 0;
            for (final Character character : typedChars) {
                // The first count entries of chars stay sorted. binarySearch either finds the
                // char, which is skipped, or returns -(insertion point) - 1. Typing b, a, b, c
                // gives [b], then [a,b], then b is found, then [a,b,c]: count 3, stored as "abc".
                final int binarySearch = Arrays.binarySearch(chars, 0, count, character.charValue());
                if (binarySearch < 0) {
                    final int insertAt = -1 - binarySearch;
                    // Shifts the tail right by one; chars is sized for every typed character, so
                    // there is always room.
                    System.arraycopy(chars, insertAt, chars, insertAt + 1, count - insertAt);
                    chars[insertAt] = character;
                    count++;
                }
            }
            record.set(11, new String(chars, 0, count));
        }
        else {
            // A null list stores 0 and an empty string, the same values an empty list produces.
            record.set(10, 0L);
            record.set(11, "");
        }
        record.set(getSavingsState());
        this.statsManager.getSearchReport().getSuggestionRecords().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final DebugEvent event) {
    }

    /**
     * The delay is stored after conversion by toPromptDelay; the other fields are stored as given.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PromptEvent event) {
        final PromptRecord record = this.statsManager.factory.newPromptRecord();
        record.set(event.kind);
        record.set(event.action);
        record.set(OspStatsProvider.toPromptDelay(event.delay));
        record.set(event.source);
        record.set(1, event.count);
        record.set(2, event.total);
        record.set(event.extra);
        this.statsManager.getFeatureStats().getPrompts().add(record);
    }

    /**
     * Slot 1 is always true for setup records.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SyncSetupEvent event) {
        final SyncSetupRecord record = this.statsManager.factory.newSyncSetupRecord();
        record.set(event.kind);
        record.set(1, true);
        record.set(2, event.count);
        record.set(event.result);
        this.statsManager.getFeatureStats().getSyncSetups().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final SyncErrorEvent event) {
        final SyncErrorRecord record = this.statsManager.factory.newSyncErrorRecord();
        record.set(event.kind);
        record.set(event.error);
        this.statsManager.getCounters2().getSyncErrors().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final InstallSourceEvent event) {
        final InstallSourceRecord record = this.statsManager.factory.newInstallSourceRecord();
        record.set(event.source);
        this.statsManager.getFeatureStats().getInstallSources().add(record);
    }

    /**
     * The optional flags and the location are stored only when non-null, so an unset slot stays
     * distinct from false; slots 1 and 2 are always set.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final DownloadDialogEvent event) {
        final DownloadDialogRecord record = this.statsManager.factory.newDownloadDialogRecord();
        record.set(event.kind);
        record.set(1, event.action);
        if (event.fourthOption != null) {
            record.set(4, event.fourthOption.booleanValue());
        }
        if (event.thirdOption != null) {
            record.set(3, event.thirdOption.booleanValue());
        }
        if (event.fifthOption != null) {
            record.set(5, event.fifthOption.booleanValue());
        }
        if (event.sixthOption != null) {
            record.set(6, event.sixthOption.booleanValue());
        }
        if (event.location != null) {
            record.set(event.location);
        }
        record.set(2, event.confirmed);
        this.statsManager.getFeatureStats().getDownloadDialogs().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final DownloadActionEvent event) {
        final DownloadActionRecord record = this.statsManager.factory.newDownloadActionRecord();
        record.set(event.action);
        this.statsManager.getFeatureStats().getDownloadActions().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final InterstitialEvent event) {
        final InterstitialRecord record = this.statsManager.factory.newInterstitialRecord();
        record.set(event.kind);
        this.statsManager.getCounters2().getInterstitials().add(record);
    }

    /**
     * Any verdict other than UNSAFE, including null, goes to the safe-site list.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SafeBrowsingEvent event) {
        if (event.verdict == SafetyVerdict.UNSAFE) {
            final UnsafeSiteRecord record = this.statsManager.factory.newUnsafeSiteRecord();
            record.set(event.detail);
            this.statsManager.getCounters2().getUnsafeSites().add(record);
        }
        else {
            final SafeSiteRecord record = this.statsManager.factory.newSafeSiteRecord();
            record.set(event.detail);
            this.statsManager.getCounters2().getSafeSites().add(record);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final FileOpenEvent event) {
        final FileOpenRecord record = this.statsManager.factory.newFileOpenRecord();
        record.set(event.kind);
        record.set(event.result);
        this.statsManager.getFeatureStats().getFileOpens().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final TabHistoryEvent event) {
        final CountRecord countRecord = this.statsManager.factory.newCountRecord();
        countRecord.set(event.kind);
        if (event.flag != null) {
            countRecord.set(event.flag.booleanValue());
        }
        this.statsManager.getCounters2().getCountRecords().add(countRecord);
    }

    /**
     * Picks the counter for top, local or video news from the mapped source, returning for
     * anything else. The 1-based action then decides: 1 and 2 raise slots 0 and 1, and 3 appends
     * the duration.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final NewsSourceEvent event) {
        final NewsSourceStats stats = OspStatsProvider.getNewsSourceStats(this.statsManager);
        SourceCounter counter;
        switch (StatsSwitchMaps.NEWS_SOURCE[event.source.ordinal()]) {
            case 1:
                counter = stats.getTopNews(this.statsManager.factory);
                break;
            case 2:
                counter = stats.getLocalNews(this.statsManager.factory);
                break;
            case 3:
                counter = stats.getVideoNews(this.statsManager.factory);
                break;
            default:
                return;
        }
        switch (StatsSwitchMaps.NEWS_SOURCE_ACTION[event.action - 1]) {
            case 1:
                counter.increment(0);
                break;
            case 2:
                counter.increment(1);
                break;
            case 3: {
                counter.getDurations().add(Long.valueOf(event.duration));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fields and slots do not line up in order: third goes to slot 1, second to slot 3, fifth to
     * slot 4 and fourth to slot 6. The int values are boxed into a new list in their original
     * order.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final StartupMetricsEvent event) {
        final StartupMetricsRecord record = this.statsManager.factory.newStartupMetricsRecord();
        record.set(0, event.first);
        record.set(1, event.third);
        record.set(3, event.second);
        record.set(event.kind);
        record.set(6, event.fourth);
        record.set(4, event.fifth);
        // values must not be null, since its length sizes the list.
        final ArrayList<Integer> list = new ArrayList<>(event.values.length);
        final int[] values = event.values;
        for (final int value : values) {
            list.add(Integer.valueOf(value));
        }
        record.set(list);
        this.statsManager.getCounters2().getStartupMetrics().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ThemeEvent event) {
        final ThemeRecord record = this.statsManager.factory.newThemeRecord();
        record.set(event.theme);
        this.statsManager.getCounters2().getThemes().add(record);
    }

    /**
     * result is 1-based: counter 94 for case 1 and 95 for case 2.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final PushPermissionEvent event) {
        switch (StatsSwitchMaps.PUSH_PERMISSION_RESULT[event.result - 1]) {
            case 1:
                this.statsManager.getCounters().record(94);
                break;
            case 2:
                this.statsManager.getCounters().record(95);
                break;
            default:
                break;
        }
    }

    /**
     * A grant raises slot 7 of the session permission counter and a denial slot 8.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final LocationPermissionEvent event) {
        this.statsManager.getCurrentSession().getPermissionCounter(this.statsManager.factory).increment(event.granted ? 7 : 8);
    }

    /**
     * secureMode is updated before the record is added, so searches handled afterwards report AUTO
     * savings unless the mode is OFF or compression is enabled.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SavingsModeEvent event) {
        this.secureMode = event.mode != SavingsMode.OFF;
        final SavingsModeRecord record = this.statsManager.factory.newSavingsModeRecord();
        record.set(event.mode);
        this.statsManager.getCounters2().getSavingsModes().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final OfflinePageEvent event) {
        final OfflinePageRecord record = this.statsManager.factory.newOfflinePageRecord();
        record.set(event.kind);
        this.statsManager.getFeatureStats().getOfflinePages().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final OpenPageEvent event) {
        this.statsManager.getCounters().record(97);
    }

    /**
     * A timing record is built only when both times are non-negative; otherwise timing stays null.
     * A link action takes priority over an image action when both are set. Position goes with COPY
     * and OPEN_IN_NEW_TAB links and with SAVE images, and timing, possibly null, with
     * OPEN_IN_NEW_TAB and SAVE.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ContextMenuEvent event) {
        TimingRecord timing = null;
        if (event.endTime >= 0L && event.startTime >= 0L) {
            timing = this.statsManager.factory.newTimingRecord();
            timing.set(0, event.startTime);
            timing.set(1, event.endTime);
        }
        if (event.linkAction != null) {
            final LinkAction linkAction = event.linkAction;
            final LinkActionRecord record = this.statsManager.factory.newLinkActionRecord();
            record.set(linkAction);
            if (linkAction == LinkAction.COPY || linkAction == LinkAction.OPEN_IN_NEW_TAB) {
                record.set(event.position);
            }
            if (linkAction == LinkAction.OPEN_IN_NEW_TAB) {
                record.set(timing);
            }
            this.statsManager.getFeatureStats().getLinkActions().add(record);
        }
        else if (event.imageAction != null) {
            final ImageAction imageAction = event.imageAction;
            final ImageActionRecord record = this.statsManager.factory.newImageActionRecord();
            record.set(imageAction);
            if (imageAction == ImageAction.SAVE) {
                record.set(event.position);
                record.set(timing);
            }
            this.statsManager.getCounters2().getImageActions().add(record);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final WelcomeEvent event) {
        final WelcomeRecord record = this.statsManager.factory.newWelcomeRecord();
        record.set(0, event.shown);
        record.set(1, event.completed);
        record.set(event.step);
        this.statsManager.getFeatureStats().getWelcomes().add(record);
    }

    /**
     * Builds a preference entry with the cached flag and the query, adding the current session
     * only for uncached results. It files the entry by the 1-based type: results with their count,
     * a single result, or a click with count and position. An unmapped type still creates the
     * entry and fetches the prefs dump but stores nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SearchEvent event) {
        final PrefsDump prefsDump = this.statsManager.getCounters2().getPrefsDump(this.statsManager.factory);
        final PreferenceEntry preferenceEntry = this.statsManager.factory.newPreferenceEntry();
        preferenceEntry.set(event.cached);
        preferenceEntry.set(event.query);
        if (!event.cached) {
            preferenceEntry.set(this.statsManager.getSession());
        }
        switch (StatsSwitchMaps.SEARCH_EVENT_TYPE[event.type - 1]) {
            case 1: {
                final SearchResultsRecord resultsRecord = this.statsManager.factory.newSearchResultsRecord();
                resultsRecord.set(preferenceEntry);
                resultsRecord.set(event.resultCount);
                prefsDump.getCounters().add(resultsRecord);
                break;
            }
            case 2: {
                final SearchResultRecord resultRecord = this.statsManager.factory.newSearchResultRecord();
                resultRecord.set(preferenceEntry);
                prefsDump.getEntries().add(resultRecord);
                break;
            }
            case 3: {
                final SearchClickRecord clickRecord = this.statsManager.factory.newSearchClickRecord();
                clickRecord.set(preferenceEntry);
                clickRecord.set(1, event.clickCount);
                clickRecord.set(2, event.position);
                prefsDump.getSamples().add(clickRecord);
                break;
            }
            default:
                break;
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final AutofillShownEvent event) {
        this.statsManager.getCounters().record(100);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final AutofillUsedEvent event) {
        this.statsManager.getCounters().record(101);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final HelpEvent event) {
        final HelpRecord record = this.statsManager.factory.newHelpRecord();
        record.set(event.topic);
        this.statsManager.getCounters2().getHelpRecords().add(record);
    }

    /**
     * Uses the same SUGGESTION_KIND map as SuggestionEvent; cases 1 and 2 record 102, case 3
     * records 103, others nothing.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final SuggestionTapEvent event) {
        switch (StatsSwitchMaps.SUGGESTION_KIND[event.kind.ordinal()]) {
            case 1:
            case 2:
                this.statsManager.getCounters().record(102);
                break;
            case 3:
                this.statsManager.getCounters().record(103);
                break;
            default:
                break;
        }
    }

    /**
     * Each view raises slot 0 of the record for this event, and a fully read view also raises slot
     * 1.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final ArticleViewEvent event) {
        final ArticleViewRecord record = OspStatsProvider.getArticleViewRecord(this.statsManager, event);
        record.increment(0);
        if (event.fullyRead) {
            record.increment(1);
        }
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final ArticleShareEvent event) {
        this.statsManager.getCounters().record(105);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PushReceivedEvent event) {
        final PushReceivedRecord record = this.statsManager.factory.newPushReceivedRecord();
        record.set(event.kind);
        this.statsManager.getCounters2().getPushReceived().add(record);
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final PushOpenedEvent event) {
        final PushOpenedRecord record = this.statsManager.factory.newPushOpenedRecord();
        record.set(event.kind);
        this.statsManager.getCounters2().getPushOpened().add(record);
    }

    /**
     * Appends this entry's transition record to the current session's log, found by turning totals
     * slot 5 back into its decimal string key.
     */
    @Override
    @EventSubscriber2
    public final void onEvent(final NavigationEntry event) {
        final String sessionId = Long.toString(this.statsManager.getSearchTotals().getLong(5));
        OspStatsProvider.transitionsOf(OspStatsProvider.transitionLogFor(this.statsManager, sessionId)).add(OspStatsProvider.transitionRecord(this.statsManager, event));
    }

    @Override
    @EventSubscriber2
    public final void onEvent(final VoiceSearchEvent event) {
        final VoiceSearchRecord record = this.statsManager.factory.newVoiceSearchRecord();
        record.set(event.result);
        this.statsManager.getCounters2().getVoiceSearches().add(record);
    }
}
