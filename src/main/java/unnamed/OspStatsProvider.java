/*
 * Keeps the app's usage statistics in one in-memory RecordMessage session, which getCurrentSession
 * loads lazily from the bytes stored under "OspCurrent" in the "BinaryOSP" AsyncPrefs store, and
 * hands out its sub-records through get-or-create helpers built on the shared RecordFactory.
 * Records made by that factory report each field change to LogListener, which calls
 * onFieldModified; that method saves after 30 counted changes, or else restarts the FlushTimer so
 * that a quiet period also ends in saveAndFlush. buildPendingSession snapshots the session with
 * fresh settings into "OspPending", starts a new session and returns the payload. onSessionResult
 * then logs the outcome, merges the snapshot back on failure and removes it. While suspendDepth is
 * above zero, bulk reads and fills don't count as changes, and Google and Yandex search URLs are
 * recognised here with each query counted once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.search.GooglePromoPopup;
import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class OspStatsProvider extends StatsProvider implements TimingListener, VisitListener
{
  /**
   * Delay of the flush timer, 5000 ms; the store is given this plus one second, 6000 ms.
   */
  private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
  /**
   * Used with YANDEX_PATTERN through matches(), so it must cover the whole normalized URL: any
   * text, then "clid=" in any case, then anything.
   */
  private static final Pattern CLID_PATTERN = Pattern.compile("((?i)(.*)clid=(.*))");
  private static final Pattern GOOGLE_PATTERN = Pattern.compile("((?i)(www\\.){0,1}google(\\.([a-z]{2,3})){1,2})");
  /**
   * Whole-string match on the normalized URL: it must start with "yandex" plus one or two
   * 2-to-3-letter labels, then "/", and somewhere carry "text=" with at least one character after
   * it, e.g. "yandex.ru/search/?text=cats&clid=1".
   */
  private static final Pattern YANDEX_PATTERN = Pattern.compile("((?i)yandex(\\.([a-z]{2,3})){1,2})\\/.*text=.+");
  static final LazyValue<String> httpsPrefix = LazyValue.wrap(new HttpsPrefixHolder());
  static final LazyValue<String> httpPrefix = LazyValue.wrap(new HttpPrefixHolder());
  /**
   * How this app's package relates to the two handler packages; written into the settings on each
   * build.
   */
  private static final LazyValue<PackageFlavor> flavor = LazyValue.wrap(new PackageFlavorHolder());
  /**
   * Set to the most recently constructed provider.
   */
  static OspStatsProvider instance;
  /**
   * Restarted by onFieldModified and cancelled by saveCurrent; when it fires, it calls
   * saveAndFlush.
   */
  final RestartableTimer flushTimer = new FlushTimer(this, TIMEOUT_MS);
  /**
   * Receives each field change or clearance of the records the factory makes and passes it to
   * onFieldModified.
   */
  final BaseListener eventListener = new LogListener(this);
  /**
   * Every record and sub-record of the session is made here, so all of them share eventListener.
   */
  final RecordFactory factory = new RecordFactory(eventListener);
  /**
   * Decodes stored bytes into records built by factory: "OspCurrent" on load, and "OspPending"
   * after a non-success result.
   */
  private final FieldCodec serializer = new FieldCodec(factory);
  /**
   * Its title and source, when set, are copied into the settings record by buildPendingSession.
   */
  private final CurrentItem prefsListener = new CurrentItem((byte) 0);
  /**
   * Holds the encoded current session ("OspCurrent"), the upload snapshot ("OspPending"), the
   * last-active time and counters such as "crash_count".
   */
  private final AsyncPrefs store;
  /**
   * Record started by getTextRecord and appended to the session by resetPendingSession; it is null
   * between the two.
   */
  TextRecord pendingStats;
  /**
   * Ids of open tabs showing an internal URL; its size feeds the peak kept in tab-count field 4.
   */
  Set<Integer> searchIds = new HashSet();
  /**
   * Ids of tabs whose content uses the OBML renderer; its size feeds the peak in tab-count field
   * 0.
   */
  Set<Integer> suggestionIds = new HashSet();
  /**
   * Ids of tabs whose content uses the Webview renderer; its size feeds the peak in tab-count
   * field 1.
   */
  Set<Integer> typedIds = new HashSet();
  /**
   * Counted changes since the last saveCurrent; reaching 30 forces a save.
   */
  int flushCount;
  int pendingCount;
  /**
   * Nesting depth of bulk operations; while it is above zero, onFieldModified ignores changes.
   * Each increment sits in a try whose finally decrements it, so an exception can't leave counting
   * switched off.
   */
  int suspendDepth;
  /**
   * When present, holds a RunOnceDispatcher whose runAll is called on every counted change.
   */
  final NullValueProvider observers = new NullValueProvider();
  /**
   * Text of the last counted Yandex query, so reloading or paging the same query isn't counted
   * again.
   */
  private String lastYandexText;
  private boolean initialized;
  /**
   * Uptime in milliseconds when the last snapshot went to "OspPending"; onSessionResult subtracts
   * it to get the upload time.
   */
  private long lastSaveTime;
  /**
   * Loaded lazily by getCurrentSession; buildPendingSession swaps in a fresh record.
   */
  private RecordMessage session;
  /**
   * Query remembered from the last Google search that started a new result set or had no "ei"; a
   * redirect carrying the same query is not counted, and the redirect clears this field.
   */
  private String lastSearchQuery;
  /**
   * The "ei" parameter of the last Google URL checked that carried a query.
   */
  private String lastEi;
  private final UrlListener sessionObserver = new UrlListener(this, (byte) 0);
  private final StatsEventSubscriber sessionBus = new StatsEventSubscriber(this);

  protected OspStatsProvider(String prefix, TimingSource groupManager)
  {
    super(prefix, LogPrefix.OSP);
    instance = this;
    if (groupManager != null)
      groupManager.listeners.add(this);
    listeners.add(sessionBus);
    // Store name and save delay; the delay is one second longer than the flush timer's.
    store = new AsyncPrefs("BinaryOSP", TIMEOUT_MS + TimeUnit.SECONDS.toMillis(1L));
    EventBus.register(new StatsEventListener(this, (byte) 0));
    AppServices.getCurrentItemRegistry().addListener(prefsListener);
    AppServices.getSettings().addListener(new ListenerAdapter(this, (byte) 0));
    MainThreadScheduler.post(new OspStartupTask(this), 16);
    // Writes the first-start date in the background if it is not already stored;
    // buildPendingSession later passes it to StatsReporter.fillReport.
    TaskExecutor.execute(new FirstStartDateTask(this), new Void[0]);
    UsageReporter.start();
  }

  /**
   * These static helpers take the provider explicitly and forward to a part of its current
   * session, each passing the shared factory, whose records report changes to eventListener.
   */
  static SampleBatch firstCounters(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFirstCounters(manager.factory);
  }

  static SampleBatch fourthCounters(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFourthCounters(manager.factory);
  }

  static SampleBatch thirdCounters(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainThirdCounters(manager.factory);
  }

  static SampleBatch fifthCounters(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFifthCounters(manager.factory);
  }

  static SampleBatch secondCounters(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainSecondCounters(manager.factory);
  }

  static MetricBatch firstTimings(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFirstTimings(manager.factory);
  }

  static MetricBatch fourthTimings(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFourthTimings(manager.factory);
  }

  static MetricBatch thirdTimings(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainThirdTimings(manager.factory);
  }

  static MetricBatch fifthTimings(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainFifthTimings(manager.factory);
  }

  static MetricBatch secondTimings(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainSecondTimings(manager.factory);
  }

  static LongAndList usageSummary(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainSummary(manager.factory);
  }

  static IdList usageDetails(OspStatsProvider manager)
  {
    return manager.getUsageStats().obtainDetails(manager.factory);
  }

  static MiscStats miscStats(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainMiscStats(manager.factory);
  }

  static InstalledAppsRecord installedApps(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainInstalledApps(manager.factory);
  }

  static CounterDetails counterDetails(OspStatsProvider manager)
  {
    return manager.getCounters().obtainDetails(manager.factory);
  }

  static StepRecord routeStats(OspStatsProvider manager)
  {
    return manager.getSearchStats().getOrCreateDetails(manager.factory);
  }

  static AdRequestStats adRequests(OspStatsProvider manager, AdStats adStats)
  {
    return adStats.obtainRequests(manager.factory);
  }

  /**
   * One AdStats per placement in the session's map, keyed "pid_" plus the pid when the pid is
   * non-empty, else "placementId_" plus the placement id. For example, pid "42" gives "pid_42",
   * and an empty pid with placement id 7 gives "placementId_7". The network is set only when the
   * entry is created: a null provider leaves it unset, an unlisted provider sets null, and later
   * calls with another provider don't change it.
   */
  static AdStats adStatsFor(OspStatsProvider manager, AdPlacement placement)
  {
    Map<String, AdStats> statsByKey = manager.getCurrentSession().getAdStats();
    String key;
    if (!TextUtils.isEmpty(placement.pid))
      key = "pid_" + placement.pid;
    else
      key = "placementId_" + placement.placementId;
    AdStats adStats = statsByKey.get(key);
    if (adStats == null)
    {
      adStats = manager.factory.newAdStats();
      AdStatsInfo info = adStats.obtainInfo(manager.factory);
      if (placement.provider != null)
      {
        AdNetwork network;
        switch (placement.provider)
        {
        case FACEBOOK:
          network = AdNetwork.FACEBOOK;
          break;
        case ADMOB:
          network = AdNetwork.ADMOB;
          break;
        case MOBVISTA:
          network = AdNetwork.MOBVISTA;
          break;
        case YANDEX:
          network = AdNetwork.YANDEX;
          break;
        case MYTARGET:
          network = AdNetwork.MYTARGET;
          break;
        case BATMOBI:
          network = AdNetwork.BATMOBI;
          break;
        case GB:
          network = AdNetwork.GB;
          break;
        default:
          network = null;
          break;
        }
        info.setNetwork(network);
      }
      statsByKey.put(key, adStats);
    }
    return adStats;
  }

  /**
   * Get-or-create by entry.key; the same key returns the same stats object for the rest of the
   * session.
   */
  static EntryStats entryStatsFor(OspStatsProvider manager, StatsEntry entry)
  {
    Map<String, EntryStats> statsByKey = manager.getCurrentSession().getEntryStats();
    EntryStats stats = statsByKey.get(entry.key);
    if (stats == null)
    {
      stats = manager.factory.newEntryStats();
      statsByKey.put(entry.key, stats);
    }
    return stats;
  }

  /**
   * Keyed by String.valueOf(item.id), e.g. id 15 gives "15"; created on first use.
   */
  static ItemStats itemStatsFor(OspStatsProvider manager, NewsItem item)
  {
    Map<String, ItemStats> statsByKey = manager.getCurrentSession().getItemStats();
    String key = String.valueOf(item.id);
    ItemStats stats = statsByKey.get(key);
    if (stats == null)
    {
      stats = manager.factory.newItemStats();
      statsByKey.put(key, stats);
    }
    return stats;
  }

  /**
   * Get-or-create in the session's request map under the caller's key.
   */
  static RequestStats statsForRequest(OspStatsProvider manager, String key)
  {
    Map<String, RequestStats> statsByKey = manager.getCurrentSession().getRequestStats();
    RequestStats stats = statsByKey.get(key);
    if (stats == null)
    {
      stats = manager.factory.newRequestStats();
      statsByKey.put(key, stats);
    }
    return stats;
  }

  /**
   * Builds a record that is not added to any list here: type, origin, event count, flag, and field
   * 4 the duration. A GoingBackground transition gets 0. Any other transition is ended now if it
   * wasn't already, which sets endTime on the transition itself, and gets endTime minus time, e.g.
   * 4500 − 1000 = 3500.
   */
  static TransitionRecord transitionRecord(OspStatsProvider manager, NavigationEntry transition)
  {
    TransitionRecord record = manager.factory.newTransition();
    record.setType(transition.kind.category);
    record.setOrigin(transition.trigger.code);
    record.set(2, transition.eventCount);
    record.setSource(transition.flagged);
    long duration;
    if (transition.kind == PageKind.GoingBackground)
    {
      duration = 0L;
    }
    else
    {
      if (transition.endTime == null)
        transition.markEnded();
      duration = transition.endTime - transition.time;
    }
    record.set(4, duration);
    return record;
  }

  /**
   * Publisher sources are keyed by publisher id, and every other source shares the "user" entry.
   * The type is copied only when a publisher entry is first created.
   */
  static SourceStats sourceStatsFor(OspStatsProvider manager, PublisherSource source)
  {
    Map<String, SourceStats> statsByKey = manager.getCurrentSession().getSourceStats();
    String key;
    if (source.isPublisher() && source instanceof PublisherSource)
      key = String.valueOf(source.getPublisherId());
    else
      key = "user";
    SourceStats stats = statsByKey.get(key);
    if (stats == null)
    {
      stats = manager.factory.newSourceStats();
      if (source.isPublisher())
        stats.setType(source.getType());
      statsByKey.put(key, stats);
    }
    return stats;
  }

  static String fieldKey(int record, int field)
  {
    // The field's number from the first commit's table; the records this tree adds (not in it)
    // give the field's index.
    int[] numbers = FieldNumberTable.fieldsByTag.get(record);
    // For example, record 3 and field 2 with table row {5, 9, 12} give "av3_12". With no row for
    // 3, or with a field past the row's end, they give "av3_2".
    return "av" + record + "_" + (numbers != null && field < numbers.length ? numbers[field] : field);
  }

  /**
   * Creates the log's list if it is missing and then reads it back from the log, so callers add to
   * the list the log holds.
   */
  static List<TransitionRecord> transitionsOf(TransitionLog log)
  {
    List<TransitionRecord> transitions = log.getTransitions();
    if (transitions == null)
    {
      log.setTransitions(new ArrayList());
      transitions = log.getTransitions();
    }
    return transitions;
  }

  /**
   * A null set gives null. Otherwise each constant's toString is lowercased with Locale.US, which
   * is unaffected by the device language, and the names are sorted, e.g. {WIFI, AUTO} gives
   * ["auto", "wifi"]. An empty set gives an empty list.
   */
  static List<String> sortedNames(Set<? extends Enum<?>> flags)
  {
    List<String> names;
    if (flags == null)
    {
      names = null;
    }
    else
    {
      names = new ArrayList<>(flags.size());
      for (Enum<?> flag : flags)
        names.add(flag.toString().toLowerCase(Locale.US));
      Collections.sort(names);
    }
    return names;
  }

  /**
   * Appends to the device stats a network event with the given type and reason, carrying a fresh
   * connectivity snapshot from buildSessionStats.
   */
  static void addNetworkEvent(OspStatsProvider manager, NetworkEventType type, NetworkEventReason reason)
  {
    NetworkEventRecord event = manager.factory.newNetworkEvent();
    event.setSnapshot(manager.buildSessionStats());
    event.setType(type);
    event.setReason(reason);
    manager.getDeviceStats().getNetworkEvents().add(event);
  }

  static boolean isGoogleSearch(OspStatsProvider manager, Uri uri)
  {
    return manager.isGoogleSearchUri(uri);
  }

  static AdClickStats adClicks(OspStatsProvider manager, AdStats adStats)
  {
    return adStats.obtainClicks(manager.factory);
  }

  static TransitionLog transitionLogFor(OspStatsProvider manager, String key)
  {
    Map<String, TransitionLog> logsByKey = manager.getCurrentSession().getTransitionLogs();
    TransitionLog log = logsByKey.get(key);
    if (log == null)
    {
      log = manager.factory.newTransitionLog();
      logsByKey.put(key, log);
    }
    return log;
  }

  /**
   * Marks a scheduled upload in AvroStats and asks UsageReporter to report; onBackgrounded ends
   * with the same two steps.
   */
  static void reportStats()
  {
    AvroStats.recordScheduled();
    UsageReporter.report();
  }

  // Called for every stats change; saves after 30 changes, otherwise (re)schedules a delayed save.
  static void onFieldModified(OspStatsProvider manager)
  {
    // Changes made inside a bulk read or fill (suspendDepth above zero) are neither counted nor
    // saved.
    if (manager.suspendDepth <= 0)
    {
      manager.flushCount++;
      // Observers run on every counted change, before any save.
      if (manager.observers.isPresent())
        ((RunOnceDispatcher) manager.observers.get()).runAll();
      // For example, changes 1 to 29 each restart the 5-second timer; the 30th saves at once, and
      // saveCurrent sets flushCount back to 0.
      if (manager.flushCount >= 30)
        manager.saveAndFlush();
      else
        manager.flushTimer.restart();
    }
  }

  /**
   * Both catalog helpers return lists of the manifest's header catalog, which getStatsForDay
   * creates if it is missing.
   */
  static List catalogEntries(OspStatsProvider manager)
  {
    return manager.getStatsForDay().getMutableNames();
  }

  static List catalogExtraEntries(OspStatsProvider manager)
  {
    return manager.getStatsForDay().getMutableIds();
  }

  /**
   * Get-or-create: a missing UiStats is made and set on the session, so later calls return the
   * same object. errorStats, routeDetails and routeSummary follow the same pattern.
   */
  static UiStats uiStats(OspStatsProvider manager)
  {
    UiStats stats = manager.getCurrentSession().getUiStats();
    if (stats == null)
    {
      stats = manager.factory.newUiStats();
      manager.getCurrentSession().setUiStats(stats);
    }
    return stats;
  }

  static ErrorStats errorStats(OspStatsProvider manager)
  {
    ErrorStats stats = manager.getCurrentSession().getErrorStats();
    if (stats == null)
    {
      stats = manager.factory.newErrorStats();
      manager.getCurrentSession().setErrorStats(stats);
    }
    return stats;
  }

  static CodeRecord routeDetails(OspStatsProvider manager)
  {
    RouteRecord route = manager.getSearchStats();
    CodeRecord details = route.getOrigin();
    if (details == null)
    {
      details = manager.factory.newCodeRecord();
      route.setOrigin(details);
    }
    return details;
  }

  static List<WindowSizeRecord> getWindowSizeRecords(OspStatsProvider manager)
  {
    return manager.getCurrentSession().getWindowSizes();
  }

  static List<PrivacyOptions> getDisplayList(OspStatsProvider manager)
  {
    return manager.getCurrentSession().getScreenSizes();
  }

  static NewsSourceStats getNewsSourceStats(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainNewsSourceStats(manager.factory);
  }

  static Sample getMediaCounter(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainMediaCounter(manager.factory);
  }

  static Sample getEditorCounter(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainEditorCounter(manager.factory);
  }

  static Sample getHomescreenCounter(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainHomescreenCounter(manager.factory);
  }

  static DataRecord getDataRecord(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainData(manager.factory);
  }

  static Report getReport(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainReport(manager.factory);
  }

  static CounterBlock getNewsRecord(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainNewsCounters(manager.factory);
  }

  static OnboardingRecord getOnboardingRecord(OspStatsProvider manager)
  {
    return manager.getCurrentSession().obtainOnboarding(manager.factory);
  }

  static ArticleViewRecord getArticleViewRecord(OspStatsProvider manager, ArticleViewEvent event)
  {
    return manager.getCurrentSession().obtainArticleViews(manager.factory);
  }

  /** The session's ad statistics: one for the session, whatever the event's placement. */
  static MessageProperty getMessageProperty(OspStatsProvider manager, Object event)
  {
    return manager.getCurrentSession().obtainValueStats(manager.factory);
  }

  static RepeatedLongs getValueCodes(OspStatsProvider manager, MessageProperty property)
  {
    return property.getValueCodes(manager.factory);
  }

  static CounterBlock getCounterBlock(OspStatsProvider manager, MessageProperty property)
  {
    return property.getCounters(manager.factory);
  }

  /** Session flag 50: whether the start page shows its tabs (the "start_page_tabs" setting) when last reported. */
  static void toggleStartPageTabs(OspStatsProvider manager)
  {
    manager.getCurrentSession().setBoolean(50, AppSettingsHolder.getSettingsManager().getBoolean("start_page_tabs"));
  }

  /** Session text 48 (video) / 49 (audio): the host the last played media came from. */
  static void recordMediaSource(OspStatsProvider manager, MediaKind kind, MediaSource source)
  {
    // Any kind other than VIDEO is written to text 49.
    manager.getCurrentSession().setString(kind == MediaKind.VIDEO ? 48 : 49, StringUtils.getDomain(source.getUrl()));
  }

  /** A prompt's delay in whole seconds. */
  static long toPromptDelay(long delayMillis)
  {
    // Truncates: 1999 ms gives 1, and 999 ms gives 0.
    return TimeUnit.MILLISECONDS.toSeconds(delayMillis);
  }

  static TextRecord getTextRecord(OspStatsProvider manager)
  {
    // Field 4 holds the wall-clock time at which the record was started.
    if (manager.pendingStats == null)
    {
      manager.pendingStats = manager.factory.newTextRecord();
      manager.pendingStats.set(4, System.currentTimeMillis());
    }
    return manager.pendingStats;
  }

  static ClearRecord routeSummary(OspStatsProvider manager)
  {
    RouteRecord route = manager.getSearchStats();
    ClearRecord summary = route.getDestination();
    if (summary == null)
    {
      summary = manager.factory.newClearRecord();
      route.setDestination(summary);
    }
    return summary;
  }

  static void resetPendingSession(OspStatsProvider manager)
  {
    // Appends whatever pendingStats holds at this moment.
    manager.getCurrentSession().getTextRecords().add(manager.pendingStats);
    // The next getTextRecord call starts a new record.
    manager.pendingStats = null;
  }

  static PushStats pushStats(OspStatsProvider manager)
  {
    // Gets or creates the push stats, then sets them back on the session on every call.
    PushStats stats = manager.getCurrentSession().getPushStats();
    if (stats == null)
      stats = manager.factory.newPushStats();
    manager.getCurrentSession().setPushStats(stats);
    return stats;
  }

  final AsyncPrefs getPrefs()
  {
    MainThread.prepare();
    // Runs once per provider: a stored preload priority of HIGH is reset to LOW before the store
    // is handed out.
    if (!initialized)
    {
      initialized = true;
      if (Priority.fromInt(store.getInt("facebook_preload", Priority.LOW.value)) == Priority.HIGH)
        store.putInt("facebook_preload", Priority.LOW.value);
    }
    return store;
  }

  private void clearStats()
  {
    // Iterates over a copy of the key set, because removing keys while walking the store's own key
    // set would change that set mid-loop. Keeps only the session start, last-active time, current
    // session and pending snapshot keys.
    for (String key : new HashSet<>(getPrefs().values.keySet()))
    {
      if ((!key.equals("StatsCurrentSessionStart")) && (!key.equals("OspLastActiveTime")) && (!key.equals("OspCurrent")) && (!key.equals("OspPending")))
        getPrefs().remove(key);
    }
    // One flush after all the removals.
    getPrefs().flush();
  }

  final PayloadHolder buildPendingSession()
  {
    RecordMessage record = getCurrentSession();
    PayloadHolder report;
    // A snapshot still in "OspPending" means the previous upload has no result yet, so no new
    // payload is built and null is returned.
    if (getPrefs().contains("OspPending"))
    {
      report = null;
    }
    else
    {
      AvroStats.recordAttempt();
      // True when the last recorded activity is at most 6 hours old: 5 hours ago gives true, 7
      // hours ago gives false.
      boolean recentlyActive = System.currentTimeMillis() - getPrefs().getLong("OspLastActiveTime") <= TimeUnit.HOURS.toMillis(6L);
      // The old session becomes the payload record and a fresh record takes its place, so changes
      // from here on go to the next session.
      session = this.factory.build();
      try
      {
        // Keeps the many settings writes below from counting as changes and triggering saves in
        // the middle of the build.
        this.suspendDepth++;
        // A session without a name gets a random id in string 0.
        if (record.getName() == null)
          record.setString(0, StatsReporter.randomId());
        RecordFactory recordFactory = this.factory;
        ClassFileBody settingsRecord = record.obtainSettings(recordFactory);
        int layoutSetting = AppSettingsHolder.getSettingsManager().getLayoutSetting();
        // Layout values other than the three listed leave the layout mode as it was.
        if (layoutSetting == LayoutSetting.FIRST)
          settingsRecord.setLayoutMode(LayoutMode.FIRST);
        else if (layoutSetting == LayoutSetting.SECOND)
          settingsRecord.setLayoutMode(LayoutMode.SECOND);
        else if (layoutSetting == LayoutSetting.THIRD)
          settingsRecord.setLayoutMode(LayoutMode.THIRD);
        // ONE when notifications are enabled for the app, TWO otherwise.
        settingsRecord.setNotificationState(NotificationHelper2.from(AppServices.getAppContext()).areNotificationsEnabled() ? NotificationState.ONE : NotificationState.TWO);
        if (this.prefsListener.title != null)
          settingsRecord.set(22, this.prefsListener.title);
        if (this.prefsListener.source != null)
          settingsRecord.setSource(this.prefsListener.source);
        settingsRecord.set(43, AppServices.getAppContext().getResources().getString(R.string.stats_app_language));
        SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        // True when no news source is selected.
        settingsRecord.set(39, AppSettingsHolder.getFeatureManager().getSource() == NewsSource.None);
        settingsRecord.set(20, DimensionUtils.getScreenInfo());
        settingsRecord.set(40, LanguageUtils.toCode(LanguageUtils.getSystemLocale()));
        settingsRecord.setFlavor(flavor.get());
        settingsRecord.set(5, httpPrefix.get());
        settingsRecord.set(6, httpsPrefix.get());
        settingsRecord.set(0, settingsManager.getHomeOption());
        LogLevel logLevel;
        // An overridden theme reports LEVEL_0. Otherwise each listed theme has its own level, and
        // any other theme gives null.
        if (AppSettingsHolder.getSettingsManager().isThemeOverridden())
        {
          logLevel = LogLevel.LEVEL_0;
        }
        else
        {
          switch (AppSettingsHolder.getSettingsManager().getTheme())
          {
          case RED:
            logLevel = LogLevel.LEVEL_1;
            break;
          case BLUE:
            logLevel = LogLevel.LEVEL_3;
            break;
          case GREEN:
            logLevel = LogLevel.LEVEL_2;
            break;
          case PURPLE:
            logLevel = LogLevel.LEVEL_4;
            break;
          case HOKI:
            logLevel = LogLevel.LEVEL_5;
            break;
          case ECLIPSE:
            logLevel = LogLevel.LEVEL_6;
            break;
          case DARK:
            logLevel = LogLevel.LEVEL_7;
            break;
          default:
            logLevel = null;
            break;
          }
        }
        settingsRecord.setLogLevel(logLevel);
        settingsRecord.set(11, settingsManager.isOptionEnabled());
        settingsRecord.set(31, settingsManager.getBoolean("opera_notifications"));
        settingsRecord.set(32, settingsManager.getDisplayOption());
        settingsRecord.set(33, SyncManager.isSyncEnabled());
        settingsRecord.set(34, FacebookNotificationBar.isEnabled());
        settingsRecord.set(14, AppSettingsHolder.getSettingsManager().getTextOption());
        Phase phase;
        // Compression modes OBML, TURBO, NO_COMPRESSION and AUTO map to FIRST through FOURTH in
        // that order; an unlisted mode gives null.
        switch (AppSettingsHolder.getSettingsManager().getCompressionMode())
        {
        case OBML:
          phase = Phase.FIRST;
          break;
        case TURBO:
          phase = Phase.SECOND;
          break;
        case NO_COMPRESSION:
          phase = Phase.THIRD;
          break;
        case AUTO:
          phase = Phase.FOURTH;
          break;
        default:
          phase = null;
          break;
        }
        settingsRecord.setPhase(phase);
        CodeKind codeKind;
        int codeSetting = AppSettingsHolder.getSettingsManager().getCodeSetting();
        // Only settings SECOND and THIRD map, to FIRST and THIRD; any other value gives null.
        if (codeSetting == CodeKindSetting.SECOND)
          codeKind = CodeKind.FIRST;
        else if (codeSetting == CodeKindSetting.THIRD)
          codeKind = CodeKind.THIRD;
        else
          codeKind = null;
        settingsRecord.setCodeKind(codeKind);
        String storageMode = IoUtils.getStorageMode();
        // "custom" gives FULL, "system" gives PARTIAL, and anything else, null included, gives
        // NONE. The literal comes first in each comparison, so a null mode doesn't throw.
        settingsRecord.setStatusCode("custom".equals(storageMode) ? StatusCode.FULL : "system".equals(storageMode) ? StatusCode.PARTIAL : StatusCode.NONE);
        settingsRecord.set(37, CompressionStats.getTotalPercentSaved());
        // Bytes saved divided by 1048576 (1024 × 1024) and rounded down, e.g. 3,500,000 bytes
        // gives 3.
        settingsRecord.set(38, CompressionStats.getBytesSaved() / 1048576L);
        settingsRecord.setGooglePromoState(GooglePromoPopup.getPromoState());
        // -1 means the count was never stored, and field 15 is then left untouched.
        int retryCount = getPrefs().getInt("install_retry_count", -1);
        if (retryCount != -1)
          settingsRecord.set(15, retryCount);
        LanguageDialogStatus dialogStatus = LanguageDialogStatus.fromInt(getPrefs().getInt("startup_language_dialog_status", LanguageDialogStatus.ZERO.value));
        // A ZERO status is reported as FOUR when the first installed app version parses below 23;
        // any other status is kept.
        settingsRecord.setLanguageDialogStatus(dialogStatus == LanguageDialogStatus.ZERO && IoUtils.parseVersion(AppSettingsHolder.getSettingsManager().getString("settings_first_app_version")) < 23 ? LanguageDialogStatus.FOUR : dialogStatus);
        Kind homescreenState;
        // When the key is absent, the state is THREE if the first version parses below 23, else
        // ONE. When the key is present, it is TWO if the key holds Boolean true, and NONE if it
        // holds false or null.
        if (!getPrefs().contains("facebook_homescreen_added"))
        {
          homescreenState = IoUtils.parseVersion(AppSettingsHolder.getSettingsManager().getString("settings_first_app_version")) < 23 ? Kind.THREE : Kind.ONE;
        }
        else
        {
          AsyncPrefs prefs = getPrefs();
          // The values map is read directly below, so the store must be loaded first.
          prefs.ensureLoaded();
          Object added = prefs.values.get("facebook_homescreen_added");
          homescreenState = (added != null ? ((Boolean) added).booleanValue() : false) ? Kind.TWO : Kind.NONE;
        }
        settingsRecord.setHomescreenState(homescreenState);
        settingsRecord.setPreload(Priority.fromInt(getPrefs().getInt("facebook_preload", Priority.LOW.value)));
        settingsRecord.setRateState(RateAppManager.getRateState());
        settingsRecord.set(7, AppSettingsHolder.getSettingsManager().getBoolean("downloads_notify_paused"));
        settingsRecord.setFileStatus(FileUtils.getStatus());
        FavoriteManager bgManager = FavoriteManager.getInstance();
        // Field 4 is forced to false only when settings sync is off while the loaded favorite
        // manager is still syncing; otherwise it keeps its value.
        if (!getOspStats().isSyncEnabled() && bgManager.loaded && bgManager.isSyncing())
          settingsRecord.set(4, false);
        settingsRecord.set(49, settingsManager.getPrivacyOption());
        // Created if the session has none; the flags below are rewritten on every build.
        InstalledAppsRecord installedApps = record.getInstalledApps();
        if (installedApps == null)
        {
          installedApps = recordFactory.newInstalledApps();
          record.setInstalledApps(installedApps);
        }
        installedApps.setFlag(6, DeviceEnv.isOperaMiniOld());
        installedApps.setFlag(7, DeviceEnv.isOperaMiniNew());
        installedApps.setFlag(0, DeviceEnv.isFacebookInstalled());
        installedApps.setFlag(12, DeviceEnv.isYoutubeInstalled());
        installedApps.setFlag(8, DeviceEnv.isOperaBrowserInstalled());
        installedApps.setFlag(9, DeviceEnv.isOperaBrowserBetaInstalled());
        installedApps.setFlag(4, DeviceEnv.isOperaMiniNativfInstalled());
        installedApps.setFlag(5, DeviceEnv.isOperaMiniBetaInstalled());
        installedApps.setFlag(3, DeviceEnv.isOperaMaxInstalled());
        installedApps.setFlag(2, DeviceEnv.isOperaNewsInstalled());
        installedApps.setFlag(1, DeviceEnv.isFacebookLiteInstalled());
        installedApps.setFlag(10, DeviceEnv.isPlayStoreInstalled());
        installedApps.setFlag(13, DeviceEnv.isBrandingInstalled());
        ServiceStatus pushStatus;
        // Flag 11 off gives DONE. With it on, the push manager's state picks IDLE when logged out,
        // ACTIVE when registered, and PAUSED otherwise.
        if (!record.getInstalledApps().isFlag11())
        {
          pushStatus = ServiceStatus.DONE;
        }
        else
        {
          AppServices.getFacebookPushManager();
          pushStatus = !FacebookPushManager.isLoggedIn() ? ServiceStatus.IDLE : FacebookPushManager.isRegistered() ? ServiceStatus.ACTIVE : ServiceStatus.PAUSED;
        }
        settingsRecord.setPushStatus(pushStatus);
        // Only crashes not yet reported are added: a stored count of 3 and a current count of 5
        // add 2 to counter 23 and store 5. If the current count is not above the stored one,
        // nothing is added and the stored count stays.
        int reportedCrashes = getPrefs().getInt("crash_count", 0);
        IoUtils.loadCrashInfo();
        int crashes = IoUtils.crashCount;
        int newCrashes = crashes - reportedCrashes;
        if (newCrashes > 0)
        {
          MessageIndex counters = record.obtainCounters(this.factory);
          counters.set(23, counters.get(23) + newCrashes);
          getPrefs().putInt("crash_count", crashes).flush();
        }
        settingsRecord.set(45, (String) null);
        AppServices.getFacebookPushManager();
        settingsRecord.set(46, FacebookPushManager.isLoggedIn());
        settingsRecord.setUserStatus(AppServices.getUserStore().getStatus());
        settingsRecord.set(50, FavoriteBarManager.getInstance().isNotificationBarEnabled());
        ArrayInfo deviceInfo = record.obtainDeviceInfo(this.factory);
        // The files directory path is included only when DeviceEnv.filesDirHasDot is true.
        if (DeviceEnv.filesDirHasDot())
          deviceInfo.setFilesDir(AppServices.getAppContext().getFilesDir().toString());
        deviceInfo.setAccountCount(AvroStats.getOspAccounts());
        RecordFactory localReportBuilder = this.factory;
        // Passes the first-start date written by FirstStartDateTask, or the empty default if it
        // hasn't been stored yet.
        StatsReporter.fillReport(record, localReportBuilder, recentlyActive, AppServices.getSharedPreferences(PrefsKey.ANALYTICS).getString("first_start_date", ""));
        boolean secondMode = AppSettingsHolder.getSettingsManager().getMode() == ModeChoice.SECOND;
        SessionFlags flags = record.obtainFlags(localReportBuilder);
        // Flag 0 is whether the provider is active now; flag 1 is whether the mode setting is
        // SECOND.
        flags.set(0, this.active);
        flags.set(1, secondMode);
        // getCurrentSession now returns the fresh record made above, so this copies from the
        // payload into the next session.
        record.copyInto(getCurrentSession(), new ObjectFactory());
      }
      finally
      {
        this.suspendDepth--;
      }
      // Encoding happens after the try/finally, so suspendDepth is already back to its previous
      // value.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try
      {
        FieldCodec.write(stream, record);
      }
      catch (IOException e)
      {
      }
      // The snapshot is stored before saveAndFlush, so one flush writes both it and the fresh
      // session under "OspCurrent".
      getPrefs().putBytes("OspPending", stream.toByteArray());
      saveAndFlush();
      // Uses uptime rather than wall-clock time, so clock changes don't distort the upload time
      // measured in onSessionResult.
      this.lastSaveTime = SystemClock.uptimeMillis();
      report = new PayloadHolder(this.active, record, (byte) 0);
    }
    return report;
  }

  /**
   * -5 is success, and other non-negative codes are failures logged with their code. Codes -7, -4,
   * -3, -2 and -1 each have their own failure counter, while -6 and any other negative code log
   * nothing. getCurrentSession passes -6 when it loads a session.
   */
  final void onSessionResult(int result)
  {
    boolean success;
    if (result == -5)
      success = true;
    else
      success = false;
    // Measured from the time the snapshot was stored.
    long elapsed = SystemClock.uptimeMillis() - this.lastSaveTime;
    if (success)
    {
      AvroStats.recordSuccess();
    }
    else if (result >= 0)
    {
      AvroStats.recordFailed(result);
    }
    else
    {
      switch (result)
      {
      case -7:
        AvroStats.recordFailInterrupt();
        break;
      case -4:
        AvroStats.recordFailComm();
        break;
      case -3:
        AvroStats.recordFailConnect();
        break;
      case -2:
        AvroStats.recordFailTimeout();
        break;
      case -1:
        AvroStats.recordFailUuid();
        break;
      default:
        break;
      }
    }
    (new Object[1])[0] = success;
    // On any non-success result, -6 at load included, a stored snapshot is decoded and merged into
    // the current session. This way, statistics from an upload with no success result are kept for
    // the next upload.
    if (!success)
    {
      byte[] pending = getPrefs().getBytes("OspPending");
      // With no snapshot there is nothing to merge, remove or time, so the method ends here.
      if (pending == null)
        return;
      RecordMessage pendingRecord = this.factory.build();
      try
      {
        // Merging sets many fields, and the suspension keeps those writes from counting as
        // changes.
        this.suspendDepth++;
        this.serializer.read(new ByteArrayInputStream(pending), pendingRecord);
        getCurrentSession().mergeFrom(pendingRecord);
      }
      catch (IOException e)
      {
      }
      finally
      {
        this.suspendDepth--;
      }
    }
    // -6 comes from loading a session rather than from an upload, so no upload time is recorded
    // for it.
    if (result != -6)
      getCounters().getUploadTimes().add(Long.valueOf(elapsed));
    // The snapshot is dropped after success, after a merge, and also when its bytes failed to
    // decode.
    getPrefs().remove("OspPending");
    saveAndFlush();
  }

  final RecordMessage getCurrentSession()
  {
    MainThread.prepare();
    // The first call builds the session, fills it from "OspCurrent" if that key is present, and
    // runs the steps below; later calls return the same record.
    if (this.session == null)
    {
      // Assigned before anything below runs, so the getCurrentSession calls made by getOspStats,
      // onSessionResult and saveCurrent return this record instead of loading again.
      this.session = this.factory.build();
      byte[] stored = getPrefs().getBytes("OspCurrent");
      if (stored != null)
      {
        try
        {
          this.suspendDepth++;
          this.serializer.read(new ByteArrayInputStream(stored), this.session);
        }
        catch (IOException e)
        {
          // Undecodable bytes are dropped, and the session starts empty.
          getPrefs().remove("OspCurrent");
          this.session = this.factory.build();
        }
        finally
        {
          this.suspendDepth--;
        }
      }
      else
      {
        // With no stored session, every store key except the four kept by clearStats is removed.
        clearStats();
      }
      // A session without a priority gets THREE.
      if (getOspStats().getPriority() == null)
        getOspStats().setPriority(Priority4.THREE);
      // Runs the non-success path: a snapshot left in "OspPending", for example by a process that
      // ended before its upload result, is merged into this session and removed.
      onSessionResult(-6);
    }
    return this.session;
  }

  final RouteRecord getSearchStats()
  {
    // Get-or-create for the route, the manifest and the catalog: each new part is set on its
    // parent, so later calls see it.
    RouteRecord route = getCurrentSession().getRoute();
    if (route == null)
    {
      route = this.factory.newRoute();
      getCurrentSession().setRoute(route);
    }
    return route;
  }

  final Manifest getStatsRoot()
  {
    Manifest manifest = getCurrentSession().getManifest();
    if (manifest == null)
    {
      manifest = this.factory.newManifest();
      getCurrentSession().setManifest(manifest);
    }
    return manifest;
  }

  final Catalog getStatsForDay()
  {
    // The catalog is the manifest's header; both are created if missing.
    Manifest manifest = getStatsRoot();
    Catalog catalog = manifest.getHeader();
    if (catalog == null)
    {
      catalog = this.factory.newCatalog();
      manifest.setHeader(catalog);
    }
    return catalog;
  }

  final ClassFileBody getOspStats()
  {
    return getCurrentSession().obtainSettings(this.factory);
  }

  final SearchReport getSearchReport()
  {
    return getCurrentSession().obtainSearchReport(this.factory);
  }

  final MessageIndex getCounters()
  {
    return getCurrentSession().obtainCounters(this.factory);
  }

  final FeatureStats getFeatureStats()
  {
    return getCurrentSession().obtainFeatureStats(this.factory);
  }

  final CounterLog getCounters2()
  {
    return getCurrentSession().obtainEvents(this.factory);
  }

  final Record getNetworkStats()
  {
    return getCurrentSession().obtainNetwork(this.factory);
  }

  final Sample getSearchCounters()
  {
    return getNetworkStats().getOrCreateSample(this.factory);
  }

  final LongListRecord getCategoryStats()
  {
    return getCurrentSession().obtainTimings(this.factory);
  }

  final ExceptionTable getUsageStats()
  {
    return getCurrentSession().obtainUsage(this.factory);
  }

  final CounterMessage getSearchTotals()
  {
    return getCurrentSession().obtainTabCounts(this.factory);
  }

  /** A copy of the session's tab counts and id (getSearchTotals) for a search record. */
  final CounterMessage getSession()
  {
    return getSearchTotals().copyTo(this.factory.newTabCounts());
  }

  final MessageSignature getSignature()
  {
    return getCurrentSession().obtainSignature(this.factory);
  }

  final SessionCounters getSearchSessionCounter()
  {
    return getCurrentSession().getSessionCounts(this.factory);
  }

  final ArrayInfo getDeviceStats()
  {
    return getCurrentSession().obtainDeviceInfo(this.factory);
  }

  final ToggleSettings buildSessionStats()
  {
    NetworkSnapshot network = AppServices.getConnectivityMonitor().getSnapshot();
    NetworkInterfaceInfo[] interfaces = NetworkInterfaces.list();
    ToggleSettings networkStats = this.factory.newToggleSettings();
    // Slot 0 is connected and slot 1 is metered.
    networkStats.setBoolAt(0, network.isConnected());
    networkStats.setBoolAt(1, network.metered);
    // The label is "wifi" on Wi-Fi, otherwise the network operator's name when that is non-empty;
    // with neither, no label is set.
    if (network.hasWifi())
    {
      networkStats.setLabel("wifi");
    }
    else
    {
      String operator = DeviceEnv.getNetworkOperator();
      if (!TextUtils.isEmpty(operator))
        networkStats.setLabel(operator);
    }
    boolean hasType6;
    boolean hasType4;
    // Slot 5 is true only when at least one interface is listed and every one is up, and slots 3
    // and 4 say whether any interface has type 4 or type 6. For example, one type 4 interface that
    // is up and one type 6 interface that is down give 3 true, 4 true and 5 false. A null or empty
    // list gives all three false.
    if (interfaces != null && interfaces.length > 0)
    {
      boolean allUp = true;
      hasType6 = false;
      hasType4 = false;
      for (NetworkInterfaceInfo info : interfaces)
      {
        if (info.type == 4)
          hasType4 = true;
        else if (info.type == 6)
          hasType6 = true;
        if (!info.up)
          allUp = false;
      }
      networkStats.setBoolAt(5, allUp);
    }
    else
    {
      networkStats.setBoolAt(5, false);
      hasType6 = false;
      hasType4 = false;
    }
    networkStats.setBoolAt(3, hasType4);
    networkStats.setBoolAt(4, hasType6);
    return networkStats;
  }

  @Override
  public final void onTiming(long time)
  {
    // Each reported timing is appended to the session's timing list.
    getCategoryStats().getReportedTimes().add(Long.valueOf(time));
  }

  @Override
  final void onActiveChanged(boolean active)
  {
    super.onActiveChanged(active);
    // While active, visits are recorded through VisitTracker and sessionObserver is off the
    // EventBus; while inactive, the reverse holds.
    if (active)
    {
      EventBus.unregister(this.sessionObserver);
      VisitTracker.getInstance().listeners.add(this);
    }
    else
    {
      EventBus.register(this.sessionObserver);
      VisitTracker.getInstance().listeners.remove(this);
    }
  }

  @Override
  final void onBackgrounded(long time)
  {
    // The session length is appended, the last-active time is stamped, and the session is encoded
    // into "OspCurrent" before the store is saved.
    getCategoryStats().getSessionLengths().add(Long.valueOf(time));
    touchLastActive();
    saveCurrent();
    AsyncPrefs prefs = getPrefs();
    // The store is saved only when it has pending edits, a queued save or a save in progress.
    if ((prefs.pendingEdits != 0) || (prefs.saveQueued) || (prefs.state == PrefsState.SAVING))
      prefs.save(false);
    AvroStats.recordScheduled();
    UsageReporter.report();
  }

  final void touchLastActive()
  {
    // Wall-clock time, which buildPendingSession checks against a 6-hour window.
    getPrefs().putLong("OspLastActiveTime", System.currentTimeMillis());
  }

  // Counts a Google search once per result set, ignoring redirects of the same query.
  private boolean isGoogleSearchUri(Uri uri)
  {
    String host = uri.getHost();
    boolean isSearch;
    // A missing or non-Google host is never a search.
    if (host == null)
    {
      isSearch = false;
    }
    else if (!GOOGLE_PATTERN.matcher(host).matches())
    {
      isSearch = false;
    }
    else
    {
      // The query comes from "q" in the fragment when it has one, else from "q" in the URL. The
      // fragment is appended to a placeholder URL so Uri can parse it as a query string; for
      // example, "...search?q=a#q=b" gives "b".
      String query = StringUtils.getQueryParameter(uri, "q");
      String fragment = uri.getFragment();
      String searchQuery;
      if (TextUtils.isEmpty(fragment)
          || TextUtils.isEmpty(searchQuery = StringUtils.getQueryParameter(Uri.parse("http://example.com/m?" + fragment), "q")))
        searchQuery = query;
      // Without a query the URL isn't a search, and lastEi stays as it was.
      if (TextUtils.isEmpty(searchQuery))
      {
        isSearch = false;
      }
      else
      {
        String ei = StringUtils.getQueryParameter(uri, "ei");
        String previousEi = this.lastEi;
        this.lastEi = ei;
        // When the previous "ei" was non-empty and this one differs, it is a new result set: it is
        // counted, and its query is remembered.
        if (!TextUtils.isEmpty(previousEi) && !previousEi.equals(ei))
        {
          this.lastSearchQuery = searchQuery;
          isSearch = true;
        }
        else
        {
          String gfeRedirect = StringUtils.getQueryParameter(uri, "gfe_rd");
          String gwsRedirect = StringUtils.getQueryParameter(uri, "gws_rd");
          // With no redirect marker the URL is counted, and its query is remembered only when it
          // has no "ei".
          if (TextUtils.isEmpty(gfeRedirect) && TextUtils.isEmpty(gwsRedirect))
          {
            if (TextUtils.isEmpty(ei))
              this.lastSearchQuery = searchQuery;
          }
          else
          {
            // A redirect ("gfe_rd" or "gws_rd") that repeats the remembered query is not counted,
            // and the remembered query is cleared either way. For example, with "cats" remembered,
            // "?q=cats&gws_rd=ssl" returns false, while a second such redirect is counted because
            // nothing is remembered any more.
            String previousQuery = this.lastSearchQuery;
            this.lastSearchQuery = null;
            if (searchQuery.equals(previousQuery))
              return false;
          }
          isSearch = true;
        }
      }
    }
    return isSearch;
  }

  final boolean isYandexSearchUrl(String url)
  {
    String normalized = StringUtils.normalizeUrl(url);
    // Both patterns run on the normalized URL, but the text parameter is read from the original
    // one.
    if ((YANDEX_PATTERN.matcher(normalized).matches()) && (CLID_PATTERN.matcher(normalized).matches()))
    {
      String text = StringUtils.getQueryParameter(Uri.parse(url), "text");
      // Counted only when the text differs from the last counted one: "text=cats" twice in a row
      // counts once, while "cats", "dogs", "cats" counts three times.
      if ((text != null) && (!text.equals(this.lastYandexText)))
      {
        this.lastYandexText = text;
        return true;
      }
    }
    return false;
  }

  public final void onVisit(String url)
  {
    // Each visited URL is appended, duplicates included.
    getCurrentSession().getVisits().add(url);
  }

  static String resolveHandlerPackage(String url)
  {
    // Package name of the activity that would open the URL; "none" when nothing resolves, when the
    // result has no package name, or when the package manager throws NullPointerException.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    Context context = AppServices.getAppContext();
    ResolveInfo resolveInfo = null;
    try
    {
      resolveInfo = context.getPackageManager().resolveActivity(intent, 65536);
    }
    catch (NullPointerException e)
    {
    }
    return resolveInfo != null && resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)
        ? resolveInfo.activityInfo.packageName : "none";
  }

  private void saveCurrent()
  {
    // The change count and the timer are reset before encoding, so they are reset even when
    // encoding fails and nothing is stored.
    this.flushCount = 0;
    this.flushTimer.cancel();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    try
    {
      FieldCodec.write(buffer, getCurrentSession());
      // Written to the store only; saveAndFlush or a later flush persists it.
      getPrefs().putBytes("OspCurrent", buffer.toByteArray());
      return;
    }
    catch (IOException e)
    {
    }
  }

  final void saveAndFlush()
  {
    saveCurrent();
    getPrefs().flush();
  }

  static void updateTabStats(OspStatsProvider manager, Tab tab, boolean closed)
  {
    if (!closed && StringUtils.isInternalUrl(tab.getUrl()))
    {
      // Only a newly added id raises the peak: field 4 keeps the largest number of such tabs seen.
      // For example, three such tabs open give 3, and closing one leaves it at 3.
      if (manager.searchIds.add(tab.getId()))
      {
        CounterMessage counts = manager.getSearchTotals();
        counts.setLong(4, Math.max(counts.getLong(4), manager.searchIds.size()));
      }
    }
    else
    {
      // Closed tabs and tabs on other URLs are removed.
      manager.searchIds.remove(tab.getId());
    }
  }

  static void recordSearchEngine(OspStatsProvider manager, String url, NavigationSource source)
  {
    if (manager.isGoogleSearchUri(Uri.parse(url)))
    {
      Sample searches = manager.getSearchCounters();
      // Google searches with this client parameter count in slot 1, and also in slot 0 when
      // started from a query or a suggestion; other Google searches count in slot 2.
      if (url.contains("client=ms-opera-mini-android"))
      {
        searches.increment(1);
        if (source == NavigationSource.SearchQuery || source == NavigationSource.SearchSuggestion)
          searches.increment(0);
      }
      else
      {
        searches.increment(2);
      }
    }
    else if (manager.isYandexSearchUrl(url))
    {
      // A counted Yandex search clears slot 11 of the network stats.
      manager.getNetworkStats().clearSlot(11);
    }
  }

  static void onTabContentChanged(OspStatsProvider manager, Tab tab, Tab content)
  {
    // Runs only when the content is missing, closed or private, or when the tab holds a non-empty
    // URL that isn't internal; otherwise nothing changes.
    if (content == null || content.isClosed() || content.getPrivacy() == PrivacyMode.Private || !TextUtils.isEmpty(tab.getUrl()) && !StringUtils.isInternalUrl(tab.getUrl()))
    {
      // The tab leaves both renderer sets and rejoins the one that matches its content's renderer;
      // each field keeps the peak size, as in updateTabStats.
      manager.suggestionIds.remove(tab.getId());
      manager.typedIds.remove(tab.getId());
      if (content != null)
      {
        CounterMessage counts = manager.getSearchTotals();
        switch (content.getBackend().renderer)
        {
        case Webview:
          manager.typedIds.add(tab.getId());
          counts.setLong(1, Math.max(counts.getLong(1), manager.typedIds.size()));
          break;
        case OBML:
          manager.suggestionIds.add(tab.getId());
          counts.setLong(0, Math.max(counts.getLong(0), manager.suggestionIds.size()));
          break;
        default:
          break;
        }
      }
    }
  }

  static void updateFeedMode(OspStatsProvider manager)
  {
    // Session text 17 and the feed type both follow the selected news source; a source not listed
    // leaves both unchanged.
    if (AppSettingsHolder.getFeatureManager().getSource() == NewsSource.None)
    {
      manager.getCurrentSession().setString(17, "None");
      manager.getOspStats().setFeedType(NewsSource.None);
    }
    else
    {
      switch (AppSettingsHolder.getFeatureManager().getSource())
      {
      case Discover:
        manager.getCurrentSession().setString(17, "Discover");
        manager.getOspStats().setFeedType(NewsSource.Discover);
        break;
      case NewsFeed:
        manager.getCurrentSession().setString(17, "Newsfeed");
        manager.getOspStats().setFeedType(NewsSource.NewsFeed);
        break;
      case None:
        manager.getCurrentSession().setString(17, "None");
        manager.getOspStats().setFeedType(NewsSource.None);
        break;
      default:
        break;
      }
    }
  }

  /** The download dialog's action code: DownloadChoice's position. */
  static DownloadChoice toDownloadAction(int action)
  {
    // Precondition: action must be at least 0 and below the number of constants; other values
    // throw ArrayIndexOutOfBoundsException.
    return DownloadChoice.values()[action];
  }

  static DownloadKind toDownloadKind(FileType type)
  {
    DownloadKind kind;
    // VIDEO and VIDEO_STREAM both give VIDEO, and any type not listed gives OTHER.
    switch (type)
    {
    case AUDIO:
      kind = DownloadKind.AUDIO;
      break;
    case VIDEO:
    case VIDEO_STREAM:
      kind = DownloadKind.VIDEO;
      break;
    case APP:
      kind = DownloadKind.APP;
      break;
    case IMAGE:
      kind = DownloadKind.IMAGE;
      break;
    case TEXT:
      kind = DownloadKind.TEXT;
      break;
    case PDF:
      kind = DownloadKind.PDF;
      break;
    case ARCHIVE:
      kind = DownloadKind.ARCHIVE;
      break;
    default:
      kind = DownloadKind.OTHER;
      break;
    }
    return kind;
  }
}
