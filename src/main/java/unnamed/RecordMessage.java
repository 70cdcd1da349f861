/*
 * Keeps a record's values in numbered slots of the ExtendableMessage base; the constructor
 * registers slots 0 to 112. Slots 0 to 45 have typed getters, setters, read-only views and
 * ObjectFactory-backed getOrCreate methods, while slots 64 to 112 hold session records, maps and
 * lists that are created on first access through a RecordFactory or TypeRegistry. mergeFrom folds
 * a source of the same class into this message slot by slot, using the abstract pickLong,
 * normalizeLong, cloneLong and mergeString that subclasses supply. copyInto copies a subset of
 * slots into another instance, and clearFields resets the slots that carry defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RecordMessage extends ExtendableMessage {

    /**
     * Read by getTypeId, which is final, so every subclass reports this same id.
     */
    private static int typeId = -749179106;

    public RecordMessage() {
        super(-1);
        // Only the slots registered with -1 also carry a default: 0L for 2, 3 and 8, Integer 0 for
        // 4, an empty string for 17, and empty collections for 18 to 21. These same nine slots are
        // written with -1 by the setters and by mergeFrom, and they are the ones clearFields
        // resets.
        registerField(0, 0, true, null);
        registerField(1, 0, false, null);
        registerField(2, -1, true, Long.valueOf(0));
        registerField(3, -1, true, Long.valueOf(0));
        registerField(4, -1, true, Integer.valueOf(0));
        registerField(5, 0, true, null);
        registerField(6, 0, true, null);
        registerField(7, 0, false, null);
        registerField(8, -1, true, Long.valueOf(0));
        registerField(9, 0, true, null);
        registerField(10, 0, true, null);
        registerField(11, 0, false, null);
        registerField(12, 0, false, null);
        registerField(13, 0, false, null);
        registerField(14, 0, false, null);
        registerField(15, 0, false, null);
        registerField(16, 0, false, null);
        registerField(17, -1, false, "");
        // The defaults for 18 to 21 are the library's immutable empty collections.
        // getOrCreateGroups, getOrCreateIds, getOrCreateTags and getOrCreateNames treat an empty
        // value like a missing one and store a new HashMap or ArrayList in its place.
        registerField(18, -1, false, Collections.emptyMap());
        registerField(19, -1, false, Collections.emptyList());
        registerField(20, -1, false, Collections.emptyList());
        registerField(21, -1, false, Collections.emptyList());
        registerField(22, 0, false, null);
        registerField(23, 0, true, null);
        registerField(24, 0, false, null);
        registerField(25, 0, false, null);
        registerField(26, 0, true, null);
        registerField(27, 0, false, null);
        registerField(28, 0, false, null);
        registerField(29, 0, false, null);
        registerField(30, 0, true, null);
        registerField(31, 0, false, null);
        registerField(32, 0, false, null);
        registerField(33, 0, false, null);
        registerField(34, 0, true, null);
        registerField(35, 0, false, null);
        registerField(36, 0, false, null);
        registerField(37, 0, false, null);
        registerField(38, 0, true, null);
        registerField(39, 0, false, null);
        registerField(40, 0, false, null);
        registerField(41, 0, false, null);
        registerField(42, 0, false, null);
        registerField(43, 0, false, null);
        registerField(44, 0, true, null);
        registerField(45, 0, false, null);
        // Covers 46 up to SESSION_FIELDS_END, which is 64 + 49 = 113, so slots 46 to 112 are all
        // registered with true and no default. The loop at the end of mergeFrom uses the same
        // bounds, so the two must stay in step.
        for (int i = 46; i < SESSION_FIELDS_END; i++) {
            registerField(i, 0, true, null);
        }
    }

    /**
     * Fields 46 to 63 are flags and values of the live statistics session (OspStatsProvider); its
     * records and lists start at 64.
     */
    static final int SESSION_FIELDS = 64;
    /**
     * COUNTERS is slot 64, and each constant below adds one, up to SOURCE at 64 + 48 = 112.
     */
    private static final int COUNTERS = SESSION_FIELDS;
    private static final int FEATURES = COUNTERS + 1;
    private static final int EVENTS = COUNTERS + 2;
    private static final int TEXT_RECORDS = COUNTERS + 3;
    private static final int HOSTS = COUNTERS + 4;
    private static final int VISITS = COUNTERS + 5;
    private static final int MEDIA_COUNTER = COUNTERS + 6;
    private static final int EDITOR_COUNTER = COUNTERS + 7;
    private static final int HOMESCREEN_COUNTER = COUNTERS + 8;
    private static final int INSTALLED_APPS = COUNTERS + 9;
    private static final int NETWORK = COUNTERS + 10;
    private static final int TAB_COUNTS = COUNTERS + 11;
    private static final int ROUTE = COUNTERS + 12;
    private static final int MANIFEST = COUNTERS + 13;
    private static final int TIMINGS = COUNTERS + 14;
    private static final int NEWS_SOURCES = COUNTERS + 15;
    private static final int USAGE = COUNTERS + 16;
    private static final int MISC = COUNTERS + 17;
    private static final int UI_STATS = COUNTERS + 18;
    private static final int ERROR_STATS = COUNTERS + 19;
    private static final int PUSH_STATS = COUNTERS + 20;
    private static final int ENTRY_STATS = COUNTERS + 21;
    private static final int ITEM_STATS = COUNTERS + 22;
    private static final int TRANSITION_LOGS = COUNTERS + 23;
    private static final int SETTINGS = COUNTERS + 24;
    private static final int WINDOW_SIZES = COUNTERS + 25;
    private static final int SCREEN_SIZES = COUNTERS + 26;
    private static final int DEVICE = COUNTERS + 27;
    private static final int SEARCH_REPORT = COUNTERS + 28;
    private static final int DATA = COUNTERS + 29;
    private static final int REPORT = COUNTERS + 30;
    private static final int FLAGS = COUNTERS + 31;
    private static final int AD_STATS = COUNTERS + 32;
    private static final int SOURCE_STATS = COUNTERS + 33;
    private static final int SIGNATURE = COUNTERS + 34;
    private static final int SESSION_COUNTERS = COUNTERS + 35;
    private static final int NEWS_COUNTERS = COUNTERS + 36;
    private static final int PERMISSIONS = COUNTERS + 37;
    private static final int ONBOARDING = COUNTERS + 38;
    private static final int ARTICLE_VIEWS = COUNTERS + 39;
    private static final int VALUE_STATS = COUNTERS + 40;
    private static final int DYNAMIC_IDS = COUNTERS + 41;
    private static final int STATIC_INFO = COUNTERS + 42;
    private static final int OS = COUNTERS + 43;
    private static final int APPLICATION = COUNTERS + 44;
    private static final int USER = COUNTERS + 45;
    private static final int ACCOUNT_INFO = COUNTERS + 46;
    private static final int REQUEST_STATS = COUNTERS + 47;
    private static final int SOURCE = COUNTERS + 48;
    /**
     * One past the last session slot, 113. A new session slot needs a constant below this one and
     * a raised end value. Otherwise the constructor does not register it and mergeFrom does not
     * merge it.
     */
    private static final int SESSION_FIELDS_END = COUNTERS + 49;

    /** The kinds of search seen this session (OspStatsProvider.getSignature()). */
    public final MessageSignature obtainSignature(RecordFactory factory) {
        // SIGNATURE is slot 98. As with every obtain method, the factory is consulted only while
        // the slot is empty, so a record that already exists is returned whatever factory is
        // passed later.
        return obtain(SIGNATURE, factory::newMessageSignature);
    }

    /** The session's values by index (OspStatsProvider.getSearchSessionCounter()). */
    public final SessionCounters getSessionCounts(RecordFactory factory) {
        // SESSION_COUNTERS is slot 99; the factory method runs only on the first call for an empty
        // slot.
        return obtain(SESSION_COUNTERS, factory::newSessionCounters);
    }

    /** News counters (11: articles in the feed, ArticleCountEvent). */
    public final CounterBlock obtainNewsCounters(RecordFactory factory) {
        // NEWS_COUNTERS is slot 100. The argument 12 is used only when the slot is empty; once a
        // block is stored, later calls return it as it was made.
        return obtain(NEWS_COUNTERS, () -> factory.newCounterBlock(12));
    }

    /** Permission answers (7: location granted, 8: location denied). */
    public final CounterBlock getPermissionCounter(RecordFactory factory) {
        // PERMISSIONS is slot 101; the argument 9 matters only for the first creation, for the
        // same reason as in obtainNewsCounters.
        return obtain(PERMISSIONS, () -> factory.newCounterBlock(9));
    }

    public final OnboardingRecord obtainOnboarding(RecordFactory factory) {
        // Slots 102 to 104 (onboarding, article views, value stats) follow the same create-once
        // pattern and are otherwise filled by mergeFrom.
        return obtain(ONBOARDING, factory::newOnboardingRecord);
    }

    public final ArticleViewRecord obtainArticleViews(RecordFactory factory) {
        return obtain(ARTICLE_VIEWS, factory::newArticleViewRecord);
    }

    public final MessageProperty obtainValueStats(RecordFactory factory) {
        return obtain(VALUE_STATS, factory::newMessageProperty);
    }

    public final MessageIndex obtainCounters(RecordFactory factory) {
        // Slot 64, the first session record and the base from which the constants above count.
        return obtain(COUNTERS, factory::newCounters);
    }

    public final FeatureStats obtainFeatureStats(RecordFactory factory) {
        // FEATURES is slot 65.
        return obtain(FEATURES, factory::newFeatureStats);
    }

    public final CounterLog obtainEvents(RecordFactory factory) {
        // EVENTS is slot 66.
        return obtain(EVENTS, factory::newCounterLog);
    }

    /** Gallery closes (0), opens (1) and plays (2). */
    public final Sample obtainMediaCounter(RecordFactory factory) {
        // Slots 70, 71 and 72 are each filled separately through newSample, one creation per empty
        // slot.
        return obtain(MEDIA_COUNTER, factory::newSample);
    }

    /** Editor closes (0) and opens (1). */
    public final Sample obtainEditorCounter(RecordFactory factory) {
        return obtain(EDITOR_COUNTER, factory::newSample);
    }

    /** Home screen entries: Google entries opened (0), Google icons added (2). */
    public final Sample obtainHomescreenCounter(RecordFactory factory) {
        return obtain(HOMESCREEN_COUNTER, factory::newSample);
    }

    /** Which related apps are installed, one flag each (set when a report is built). */
    public final InstalledAppsRecord getInstalledApps() {
        // Slot 73 can be read here without creating anything, replaced with setInstalledApps, or
        // created on demand with obtainInstalledApps. This getter returns null until one of those
        // or mergeFrom has stored a record.
        return getField(INSTALLED_APPS);
    }

    public final void setInstalledApps(InstalledAppsRecord installedApps) {
        // Session setters pass 1 even for null, unlike setSubsection, setSettings, setExtras and
        // setLimits, which pass 0 for null.
        setField(INSTALLED_APPS, 1, installedApps);
    }

    public final InstalledAppsRecord obtainInstalledApps(RecordFactory factory) {
        return obtain(INSTALLED_APPS, factory::newInstalledApps);
    }

    /** Network and search-engine counts (OspStatsProvider.getNetworkStats). */
    public final Record obtainNetwork(RecordFactory factory) {
        // NETWORK is slot 74.
        return obtain(NETWORK, factory::newNetwork);
    }

    /** Peak numbers of tabs by kind (OspStatsProvider.getSearchTotals). */
    public final CounterMessage obtainTabCounts(RecordFactory factory) {
        // TAB_COUNTS is slot 75.
        return obtain(TAB_COUNTS, factory::newTabCounts);
    }

    public final RouteRecord getRoute() {
        // ROUTE is slot 76 and has no obtain method, so it holds nothing until setRoute or
        // mergeFrom stores a record.
        return getField(ROUTE);
    }

    public final void setRoute(RouteRecord route) {
        setField(ROUTE, 1, route);
    }

    /** The statistics root (OspStatsProvider.getStatsRoot). */
    public final Manifest getManifest() {
        // MANIFEST is slot 77; like ROUTE, it has only a getter and a setter, with no lazy
        // creation.
        return getField(MANIFEST);
    }

    public final void setManifest(Manifest manifest) {
        setField(MANIFEST, 1, manifest);
    }

    public final LongListRecord obtainTimings(RecordFactory factory) {
        // TIMINGS is slot 78.
        return obtain(TIMINGS, factory::newLongListRecord);
    }

    public final NewsSourceStats obtainNewsSourceStats(RecordFactory factory) {
        // NEWS_SOURCES is slot 79.
        return obtain(NEWS_SOURCES, factory::newNewsSourceStats);
    }

    public final ExceptionTable obtainUsage(RecordFactory factory) {
        // USAGE is slot 80.
        return obtain(USAGE, factory::newExceptionTable);
    }

    /** The settings record if the report has one, without creating it (PayloadHolder). */
    public final ClassFileBody peekStatus() {
        // Reads slot 88, the same slot obtainSettings fills. It returns null until obtainSettings,
        // mergeFrom or another writer has stored a record there.
        return getField(SETTINGS);
    }

    /** The settings the report was built with (OspStatsProvider.getOspStats). */
    public final ClassFileBody obtainSettings(RecordFactory factory) {
        return obtain(SETTINGS, factory::newSettings);
    }

    public final ArrayInfo obtainDeviceInfo(RecordFactory factory) {
        // DEVICE is slot 91.
        return obtain(DEVICE, factory::newDeviceInfo);
    }

    public final SearchReport obtainSearchReport(RecordFactory factory) {
        // SEARCH_REPORT is slot 92.
        return obtain(SEARCH_REPORT, factory::newSearchReport);
    }

    /** Bytes received (0) and saved (1): DataReceivedEvent/DataSavedEvent. */
    public final DataRecord obtainData(RecordFactory factory) {
        // DATA is slot 93.
        return obtain(DATA, factory::newDataRecord);
    }

    /** The news-feed history histograms (HistoryEvent). */
    public final Report obtainReport(RecordFactory factory) {
        // REPORT is slot 94.
        return obtain(REPORT, factory::newReport);
    }

    // The report's metadata records (StatsReporter.fillReport), made on first use.
    public final TextBundle addDynamicIds(TypeRegistry types) {
        // Despite the add prefix, these five methods behave like obtain on slots 105 to 109. A
        // second call returns the record stored by the first call instead of replacing it, and the
        // TypeRegistry is called only for an empty slot.
        return obtain(DYNAMIC_IDS, types::newTextBundle);
    }

    public final ComplexRecord addStaticInfo(TypeRegistry types) {
        return obtain(STATIC_INFO, types::newComplexRecord);
    }

    public final OsInfo addOs(TypeRegistry types) {
        return obtain(OS, types::newOsInfo);
    }

    public final CodeAttribute addApplication(TypeRegistry types) {
        return obtain(APPLICATION, types::newCodeAttribute);
    }

    public final MessagePair addUser(TypeRegistry types) {
        return obtain(USER, types::newMessagePair);
    }

    /** Whether the system syncs accounts automatically (IdListRecord field 2). */
    public final void setAccountInfo(IdListRecord accountInfo) {
        // ACCOUNT_INFO is slot 110. It is the only session slot whose setter passes 0 for null, as
        // the setters for slots 0 to 45 do.
        setField(ACCOUNT_INFO, accountInfo == null ? 0 : 1, accountInfo);
    }

    /** The record this one came from, with its active state (RecordFlags), or null. */
    public final RecordSource getSource() {
        // SOURCE is slot 112, the last session slot. This getter never creates a record, so it
        // returns null until one is stored.
        return getField(SOURCE);
    }

    /** The report's session flags. */
    public final SessionFlags obtainFlags(RecordFactory factory) {
        // FLAGS is slot 95.
        return obtain(FLAGS, factory::newSessionFlags);
    }

    public final MiscStats obtainMiscStats(RecordFactory factory) {
        // MISC is slot 81.
        return obtain(MISC, factory::newMiscStats);
    }

    public final UiStats getUiStats() {
        // Slots 82 to 84 (UI, error and push stats) have only getters and setters. The getters
        // return null until a setter or mergeFrom has stored a record.
        return getField(UI_STATS);
    }

    public final void setUiStats(UiStats stats) {
        setField(UI_STATS, 1, stats);
    }

    public final ErrorStats getErrorStats() {
        return getField(ERROR_STATS);
    }

    public final void setErrorStats(ErrorStats stats) {
        setField(ERROR_STATS, 1, stats);
    }

    public final PushStats getPushStats() {
        return getField(PUSH_STATS);
    }

    public final void setPushStats(PushStats stats) {
        setField(PUSH_STATS, 1, stats);
    }

    /** News topic statistics by topic key. */
    public final Map<String, EntryStats> getEntryStats() {
        // ENTRY_STATS is slot 85. The first call stores an empty map even if nothing is ever put
        // in it, and from then on the slot takes part in mergeFrom like any slot that was set.
        return sessionMap(ENTRY_STATS);
    }

    /** Ad placement statistics by "pid_" + pid or "placementId_" + placement id. */
    public final Map<String, AdStats> getAdStats() {
        // Slot 96. Unlike the getters for slots 0 to 45, the session map getters create the map
        // instead of returning null, and they do not wrap it in an unmodifiable view.
        return sessionMap(AD_STATS);
    }

    /** Feed source statistics by publisher id, "user" for the others. */
    public final Map<String, SourceStats> getSourceStats() {
        // SOURCE_STATS is slot 97.
        return sessionMap(SOURCE_STATS);
    }

    /** Request timings by request kind (StatsEventListener). */
    public final Map<String, RequestStats> getRequestStats() {
        // REQUEST_STATS is slot 111.
        return sessionMap(REQUEST_STATS);
    }

    /** Feed item statistics by item key. */
    public final Map<String, ItemStats> getItemStats() {
        // ITEM_STATS is slot 86.
        return sessionMap(ITEM_STATS);
    }

    /** Screen transition logs by key. */
    public final Map<String, TransitionLog> getTransitionLogs() {
        // TRANSITION_LOGS is slot 87.
        return sessionMap(TRANSITION_LOGS);
    }

    /** The session map in field, created empty the first time. */
    private <T> Map<String, T> sessionMap(int field) {
        // Only null triggers creation here. An empty map that is already stored is kept as it is,
        // unlike getOrCreateGroups, which also replaces empty maps.
        if (getField(field) == null) {
            setField(field, 1, new HashMap<String, T>());
        }
        // The map goes through mutableField together with its slot number, and the caller receives
        // what that returns.
        return mutableField(field, this.<Map<String, T>>getField(field));
    }

    public final List<TextRecord> getTextRecords() {
        // TEXT_RECORDS is slot 67.
        return sessionList(TEXT_RECORDS);
    }

    /** Detached pages' hosts and last path segments, each added once. */
    public final List<String> getHosts() {
        // HOSTS is slot 68.
        return sessionList(HOSTS);
    }

    /** The URLs visited in this session. */
    public final List<String> getVisits() {
        // VISITS is slot 69.
        return sessionList(VISITS);
    }

    /** The window size changes of this session (WindowSizeEvent). */
    public final List<WindowSizeRecord> getWindowSizes() {
        // WINDOW_SIZES is slot 89.
        return sessionList(WINDOW_SIZES);
    }

    /** The screen size changes of this session (ScreenSizeEvent). */
    public final List<PrivacyOptions> getScreenSizes() {
        // SCREEN_SIZES is slot 90.
        return sessionList(SCREEN_SIZES);
    }

    /** The session list in field, created empty the first time. */
    private <T> List<T> sessionList(int field) {
        // Example: the first getVisits call finds slot 69 null, so it stores a new ArrayList
        // there; later calls skip this branch and reach the same stored list.
        if (getField(field) == null) {
            setField(field, 1, new ArrayList<T>());
        }
        return mutableField(field, this.<List<T>>getField(field));
    }

    /** The session record in field, made by the factory the first time it is asked for. */
    private <T extends RecordBase> T obtain(int field, java.util.function.Supplier<T> factory) {
        // The supplier runs only while the slot is null, so a factory method passed here creates
        // at most one record per empty slot. The result is read back from the slot rather than
        // taken from the supplier, so the caller gets the instance the message actually holds.
        if (getField(field) == null) {
            setField(field, 1, factory.get());
        }
        return getField(field);
    }

    @Override
    protected final int getTypeId() {
        // Final, so subclasses cannot report an id of their own; every instance returns the static
        // typeId.
        return typeId;
    }

    public final String getName() {
        // Slot 0 has no default, so this is null until setString(0, ...) or mergeFrom stores a
        // name.
        return (String) getField(0);
    }

    /**
     * Used by mergeFrom for slot 2 only, with the source's value first and this message's value
     * second. A null result keeps the current value.
     */
    protected abstract Long pickLong(Long sourceValue, Long currentValue);

    /**
     * Used by mergeFrom for slot 3, and it receives only this message's current value.
     */
    protected abstract Long normalizeLong(Long value);;

    public final void clearField4() {
        // Writes 0 with -1, the same value that is registered as slot 4's default.
        setField(4, -1, 0);
    }

    public final ParsedRecord getOrCreateParsedRecord(ObjectFactory objectFactory) {
        // Creates a ParsedRecord only when slot 5 is empty, then re-reads the slot so that the
        // caller gets the stored instance. The other getOrCreate methods for slots 6, 24 and 31 to
        // 43 follow the same steps.
        ParsedRecord parsedRecord = (ParsedRecord) getField(5);
        if (parsedRecord == null) {
            setField(5, 1, objectFactory.newParsedRecord());
            parsedRecord = (ParsedRecord) getField(5);
        }
        return parsedRecord;
    }

    public final ParsedRecord getParsedRecord() {
        // Never creates anything; this is null while slot 5 is empty, unlike
        // getOrCreateParsedRecord.
        return (ParsedRecord) getField(5);
    }

    public final Field6Record getOrCreateField6Record(ObjectFactory objectFactory) {
        Field6Record value = (Field6Record) getField(6);
        if (value == null) {
            setField(6, 1, objectFactory.newField6Record());
            value = (Field6Record) getField(6);
        }
        return value;
    }

    /**
     * Used by mergeFrom for slot 9, and it receives only the source's value.
     */
    protected abstract Long cloneLong(Long value);;

    public final AutoFilterProfile getAutoFilterProfile() {
        return (AutoFilterProfile) getField(15);
    }

    public final void setAutoFilterProfile(AutoFilterProfile value) {
        // Null is written with 0 instead of 1, as setFilterWindexMode, setSubsection, setSettings,
        // setExtras, setLimits and setAccountInfo also do.
        setField(15, value == null ? 0 : 1, value);
    }

    public final FilterWindexMode getFilterWindexMode() {
        return (FilterWindexMode) getField(16);
    }

    public final void setFilterWindexMode(FilterWindexMode value) {
        setField(16, value == null ? 0 : 1, value);
    }

    public final Map<String, List<Long>> getGroups() {
        Map groups = (Map) getField(18);
        // Null only when the slot holds null. The view does not wrap the lists inside the map, so
        // those lists can still be changed through it.
        return groups == null ? null : Collections.unmodifiableMap(groups);
    }

    public final Map<String, List<Long>> getOrCreateGroups() {
        Map groups = (Map) getField(18);
        // An empty map counts as missing, and a new HashMap is stored in slot 18 with -1 to match
        // its registration. A caller still holding the old empty map will not see entries added to
        // the new one.
        if (groups == null || groups.isEmpty()) {
            HashMap temp = new HashMap();
            setField(18, -1, temp);
            return mutableField(18, temp);
        }
        return mutableField(18, groups);
    }

    public final List<Long> getIds() {
        List ids = (List) getField(19);
        return ids == null ? null : Collections.unmodifiableList(ids);
    }

    public final List<Long> getOrCreateIds() {
        List ids = (List) getField(19);
        // Same replacement as getOrCreateGroups, applied to slot 19 with a new ArrayList;
        // getOrCreateTags and getOrCreateNames do the same for slots 20 and 21.
        if (ids == null || ids.isEmpty()) {
            ArrayList temp = new ArrayList();
            setField(19, -1, temp);
            return mutableField(19, temp);
        }
        return mutableField(19, ids);
    }

    public final List<Long> getTags() {
        List tags = (List) getField(20);
        return tags == null ? null : Collections.unmodifiableList(tags);
    }

    public final List<Long> getOrCreateTags() {
        List tags = (List) getField(20);
        if (tags == null || tags.isEmpty()) {
            ArrayList temp = new ArrayList();
            setField(20, -1, temp);
            return mutableField(20, temp);
        }
        return mutableField(20, tags);
    }

    public final List<String> getNames() {
        List names = (List) getField(21);
        return names == null ? null : Collections.unmodifiableList(names);
    }

    public final List<String> getOrCreateNames() {
        List names = (List) getField(21);
        if (names == null || names.isEmpty()) {
            ArrayList temp = new ArrayList();
            setField(21, -1, temp);
            return mutableField(21, temp);
        }
        return mutableField(21, names);
    }

    public final Map<String, NestedMessageGroup> getAttributes() {
        Map attributes = (Map) getField(22);
        return attributes == null ? null : Collections.unmodifiableMap(attributes);
    }

    public final Map<String, NestedMessageGroup> getOrCreateAttributes() {
        Map attributes = (Map) getField(22);
        if (attributes == null || attributes.isEmpty()) {
            HashMap temp = new HashMap();
            // Slot 22 has no default and is stored with 1, unlike slots 18 to 21, which use -1.
            // Labels (28), items (29), options (30) and headers (44) follow slot 22's convention.
            setField(22, 1, temp);
            return mutableField(22, temp);
        }
        return mutableField(22, attributes);
    }

    public final RecordA getOrCreateRecordA(ObjectFactory objectFactory) {
        RecordA value = (RecordA) getField(24);
        if (value == null) {
            setField(24, 1, objectFactory.newRecordA());
            value = (RecordA) getField(24);
        }
        return value;
    }

    public final RecordB getSubsection() {
        return (RecordB) getField(25);
    }

    public final void setSubsection(RecordB subsection) {
        setField(25, subsection == null ? 0 : 1, subsection);
    }

    public final List<String> getLabels() {
        List labels = (List) getField(28);
        return labels == null ? null : Collections.unmodifiableList(labels);
    }

    public final List<String> getOrCreateLabels() {
        List labels = (List) getField(28);
        if (labels == null || labels.isEmpty()) {
            ArrayList temp = new ArrayList();
            setField(28, 1, temp);
            return mutableField(28, temp);
        }
        return mutableField(28, labels);
    }

    public final List<PendingSession> getItems() {
        List items = (List) getField(29);
        return items == null ? null : Collections.unmodifiableList(items);
    }

    public final List<PendingSession> getOrCreateItems() {
        List items = (List) getField(29);
        if (items == null || items.isEmpty()) {
            ArrayList temp = new ArrayList();
            setField(29, 1, temp);
            return mutableField(29, temp);
        }
        return mutableField(29, items);
    }

    public final Map<String, OptionValue> getOptions() {
        Map options = (Map) getField(30);
        return options == null ? null : Collections.unmodifiableMap(options);
    }

    public final Map<String, OptionValue> getOrCreateOptions() {
        Map options = (Map) getField(30);
        if (options == null || options.isEmpty()) {
            HashMap temp = new HashMap();
            setField(30, 1, temp);
            return mutableField(30, temp);
        }
        return mutableField(30, options);
    }

    public final Field31Record getOrCreateField31Record(ObjectFactory objectFactory) {
        Field31Record value = (Field31Record) getField(31);
        if (value == null) {
            setField(31, 1, objectFactory.newField31Record());
            value = (Field31Record) getField(31);
        }
        return value;
    }

    public final SettingsRecord getSettings() {
        return (SettingsRecord) getField(32);
    }

    public final void setSettings(SettingsRecord settings) {
        setField(32, settings == null ? 0 : 1, settings);
    }

    /**
     * Slot 32 has a plain getter, a setter and this lazy creator; the factory's newSettings runs
     * only when the slot is empty.
     */
    public final SettingsRecord getOrCreateSettings(ObjectFactory objectFactory) {
        SettingsRecord value = (SettingsRecord) getField(32);
        if (value == null) {
            setField(32, 1, objectFactory.newSettings());
            value = (SettingsRecord) getField(32);
        }
        return value;
    }

    public final Catalog getOrCreateCatalog(ObjectFactory objectFactory) {
        Catalog value = (Catalog) getField(33);
        if (value == null) {
            setField(33, 1, objectFactory.newCatalog());
            value = (Catalog) getField(33);
        }
        return value;
    }

    public final Field34Record getOrCreateField34Record(ObjectFactory objectFactory) {
        Field34Record value = (Field34Record) getField(34);
        if (value == null) {
            setField(34, 1, objectFactory.newField34Record());
            value = (Field34Record) getField(34);
        }
        return value;
    }

    public final ExtrasRecord getExtrasValue() {
        return (ExtrasRecord) getField(35);
    }

    public final void setExtras(ExtrasRecord extras) {
        setField(35, extras == null ? 0 : 1, extras);
    }

    public final void setLimits(LimitsRecord limits) {
        setField(36, limits == null ? 0 : 1, limits);
    }

    public final GroupRecord getOrCreateGroupRecord(ObjectFactory objectFactory) {
        GroupRecord value = (GroupRecord) getField(37);
        if (value == null) {
            setField(37, 1, objectFactory.newGroupRecord());
            value = (GroupRecord) getField(37);
        }
        return value;
    }

    public final Field38Record getOrCreateField38Record(ObjectFactory objectFactory) {
        Field38Record value = (Field38Record) getField(38);
        if (value == null) {
            setField(38, 1, objectFactory.newField38Record());
            value = (Field38Record) getField(38);
        }
        return value;
    }

    public final Field39Record getOrCreateField39Record(ObjectFactory objectFactory) {
        Field39Record value = (Field39Record) getField(39);
        if (value == null) {
            setField(39, 1, objectFactory.newField39Record());
            value = (Field39Record) getField(39);
        }
        return value;
    }

    public final Field40Record getOrCreateField40Record(ObjectFactory objectFactory) {
        Field40Record value = (Field40Record) getField(40);
        if (value == null) {
            setField(40, 1, objectFactory.newField40Record());
            value = (Field40Record) getField(40);
        }
        return value;
    }

    public final Field41Record getOrCreateField41Record(ObjectFactory objectFactory) {
        Field41Record value = (Field41Record) getField(41);
        if (value == null) {
            setField(41, 1, objectFactory.newField41Record());
            value = (Field41Record) getField(41);
        }
        return value;
    }

    public final Field42Record getOrCreateField42Record(ObjectFactory objectFactory) {
        Field42Record value = (Field42Record) getField(42);
        if (value == null) {
            setField(42, 1, objectFactory.newField42Record());
            value = (Field42Record) getField(42);
        }
        return value;
    }

    public final Field43Record getOrCreateField43Record(ObjectFactory objectFactory) {
        Field43Record value = (Field43Record) getField(43);
        if (value == null) {
            setField(43, 1, objectFactory.newField43Record());
            value = (Field43Record) getField(43);
        }
        return value;
    }

    public final Map<String, HeaderValue> getHeaders() {
        Map headers = (Map) getField(44);
        return headers == null ? null : Collections.unmodifiableMap(headers);
    }

    public final Map<String, HeaderValue> getOrCreateHeaders() {
        Map headers = (Map) getField(44);
        if (headers == null || headers.isEmpty()) {
            HashMap temp = new HashMap();
            setField(44, 1, temp);
            return mutableField(44, temp);
        }
        return mutableField(44, headers);
    }


    /**
     * Only 2, 3 and 8, the long slots registered with a 0L default, are written with -1. Every
     * other number is written with 1.
     */
    public final void setLong(int fieldNumber, long value) {
        switch (fieldNumber) {
            case 2:
                setField(fieldNumber, -1, value);
                break;
            case 3:
                setField(fieldNumber, -1, value);
                break;
            case 8:
                setField(fieldNumber, -1, value);
                break;
            default:
                setField(fieldNumber, 1, value);
                break;
        }
    }

    /**
     * Slots 0 and 7 store 0 when value is null and 1 otherwise. Slot 17, which has an empty-string
     * default, is written with -1, and every other number gets 1, even for null.
     */
    public final void setString(int fieldNumber, String value) {
        switch (fieldNumber) {
            case 0:
                setField(fieldNumber, value != null ? 1 : 0, value);
                break;
            case 7:
                setField(fieldNumber, value != null ? 1 : 0, value);
                break;
            case 17:
                setField(fieldNumber, -1, value);
                break;
            default:
                setField(fieldNumber, 1, value);
                break;
        }
    }

    public final void setBoolean(int fieldNumber, boolean value) {
        // Always written with 1; the slot number is not checked against the slots that hold
        // booleans.
        setField(fieldNumber, 1, value);
    }

    /**
     * Used by mergeFrom for slot 0, the name, with the source's value first. A null result keeps
     * the current name.
     */
    protected abstract String mergeString(String sourceValue, String currentValue);

    @Override
    protected final void clearFields() {
        // This override calls clearField only on the nine slots that have defaults, so it does not
        // touch slots without defaults, including every session slot from 46 on.
        clearField(2);
        clearField(3);
        clearField(4);
        clearField(8);
        clearField(17);
        clearField(18);
        clearField(19);
        clearField(20);
        clearField(21);
    }

    // Copies the set scalar fields and nested messages into the target, using the factory for new nested instances.
    public final RecordMessage copyInto(RecordMessage target, ObjectFactory objectFactory) {
        // Only slots 4 to 8, 10 to 14, 17, 23, 26, 27, 31, 32, 34, 37, 38, 42, 43 and 45 are
        // copied. Slots whose source value is null, and every slot not in this list, keep the
        // target's own values.
        if (getField(4) != null) {
            target.setField(4, -1, (Integer) getField(4));
        }
        if (getField(5) != null) {
            // Each nested record is copied into a fresh instance made by objectFactory.
            // ParsedRecord and Field31Record also receive the factory for their own nested parts,
            // while the others take only the new instance. Scalars and strings are assigned
            // directly.
            target.setField(5, 1, ((ParsedRecord) getField(5)).copyInto(objectFactory.newParsedRecord(), objectFactory));
        }
        if (getField(6) != null) {
            target.setField(6, 1, ((Field6Record) getField(6)).copyInto(objectFactory.newField6Record()));
        }
        if (getField(7) != null) {
            target.setField(7, 1, (String) getField(7));
        }
        if (getField(8) != null) {
            target.setField(8, -1, (Long) getField(8));
        }
        if (getField(10) != null) {
            target.setField(10, 1, (Long) getField(10));
        }
        if (getField(11) != null) {
            target.setField(11, 1, (Boolean) getField(11));
        }
        if (getField(12) != null) {
            target.setField(12, 1, (Boolean) getField(12));
        }
        if (getField(13) != null) {
            target.setField(13, 1, (Boolean) getField(13));
        }
        if (getField(14) != null) {
            target.setField(14, 1, (Long) getField(14));
        }
        if (getField(17) != null) {
            target.setField(17, -1, (String) getField(17));
        }
        if (getField(23) != null) {
            target.setField(23, 1, (Long) getField(23));
        }
        if (getField(26) != null) {
            target.setField(26, 1, (Boolean) getField(26));
        }
        if (getField(27) != null) {
            target.setField(27, 1, (Boolean) getField(27));
        }
        if (getField(31) != null) {
            target.setField(31, 1, ((Field31Record) getField(31)).copyInto(objectFactory.newField31Record(), objectFactory));
        }
        if (getField(32) != null) {
            target.setField(32, 1, ((SettingsRecord) getField(32)).copyInto(objectFactory.newSettings()));
        }
        if (getField(34) != null) {
            target.setField(34, 1, ((Field34Record) getField(34)).copyInto(objectFactory.newField34Record()));
        }
        if (getField(37) != null) {
            target.setField(37, 1, ((GroupRecord) getField(37)).copyInto(objectFactory.newGroupRecord()));
        }
        if (getField(38) != null) {
            target.setField(38, 1, ((Field38Record) getField(38)).copyInto(objectFactory.newField38Record()));
        }
        if (getField(42) != null) {
            target.setField(42, 1, ((Field42Record) getField(42)).copyInto(objectFactory.newField42Record()));
        }
        if (getField(43) != null) {
            target.setField(43, 1, ((Field43Record) getField(43)).copyInto(objectFactory.newField43Record()));
        }
        if (getField(45) != null) {
            target.setField(45, 1, (Boolean) getField(45));
        }
        return target;
    }

    @Override
    public final ExtendableMessage mergeFrom(ExtendableMessage extendableMessage) {
        // Throws ClassCastException when the argument is not a RecordMessage. Every slot below
        // follows the same rule: the helper takes the source's value first, and a null result
        // leaves the slot unchanged.
        RecordMessage source = (RecordMessage) extendableMessage;

        String name = mergeString((String) source.getField(0), (String) getField(0));
        if (name != null) {
            setField(0, name == null ? 0 : 1, name);
        }

        // mergeMessages handles the nested records in slots 1, 5, 6, 15, 16, 24, 25 and 31 to 43.
        LabelRecord labelRecord = (LabelRecord) mergeMessages((ExtendableMessage) source.getField(1), (ExtendableMessage) getField(1));
        if (labelRecord != null) {
            setField(1, labelRecord == null ? 0 : 1, labelRecord);
        }

        // Slot 2 goes through the subclass's pickLong and keeps the -1 write used by setLong.
        Long addedTimestamp = pickLong((Long) source.getField(2), (Long) getField(2));
        if (addedTimestamp != null) {
            setField(2, -1, addedTimestamp);
        }

        // Field 3 is derived from this message's own value; the source's value is only read.
        source.getField(3);
        Long modifiedTimestamp = normalizeLong((Long) getField(3));
        if (modifiedTimestamp != null) {
            setField(3, -1, modifiedTimestamp);
        }

        // mergeValue handles the plain slots 4, 7, 8, 10 to 14, 17, 23, 26, 27 and 45. Slots 4, 8
        // and 17 are written with -1, matching their registration.
        Integer field4 = mergeValue(source.getField(4), getField(4));
        if (field4 != null) {
            setField(4, -1, field4);
        }

        ParsedRecord parsedRecord = (ParsedRecord) mergeMessages((ExtendableMessage) source.getField(5), (ExtendableMessage) getField(5));
        if (parsedRecord != null) {
            setField(5, parsedRecord == null ? 0 : 1, parsedRecord);
        }

        Field6Record field6 = (Field6Record) mergeMessages((ExtendableMessage) source.getField(6), (ExtendableMessage) getField(6));
        if (field6 != null) {
            setField(6, field6 == null ? 0 : 1, field6);
        }

        String field7 = mergeValue(source.getField(7), getField(7));
        if (field7 != null) {
            setField(7, field7 == null ? 0 : 1, field7);
        }

        Long index = mergeValue(source.getField(8), getField(8));
        if (index != null) {
            setField(8, -1, index);
        }

        Long field9 = (Long) source.getField(9);
        getField(9);
        // The new value of slot 9 is cloneLong applied to the source's value alone. When that
        // result is null, slot 9 keeps its current value.
        field9 = cloneLong(field9);
        if (field9 != null) {
            setField(9, 1, field9);
        }

        Long field10 = mergeValue(source.getField(10), getField(10));
        if (field10 != null) {
            setField(10, 1, field10);
        }

        Boolean field11 = mergeValue(source.getField(11), getField(11));
        if (field11 != null) {
            setField(11, 1, field11);
        }

        Boolean field12 = mergeValue(source.getField(12), getField(12));
        if (field12 != null) {
            setField(12, 1, field12);
        }

        Boolean field13 = mergeValue(source.getField(13), getField(13));
        if (field13 != null) {
            setField(13, 1, field13);
        }

        Long carrierId = mergeValue(source.getField(14), getField(14));
        if (carrierId != null) {
            setField(14, 1, carrierId);
        }

        AutoFilterProfile autoFilterProfile = (AutoFilterProfile) mergeMessages((ExtendableMessage) source.getField(15), (ExtendableMessage) getField(15));
        if (autoFilterProfile != null) {
            setField(15, autoFilterProfile == null ? 0 : 1, autoFilterProfile);
        }

        FilterWindexMode filterWindexMode = (FilterWindexMode) mergeMessages((ExtendableMessage) source.getField(16), (ExtendableMessage) getField(16));
        if (filterWindexMode != null) {
            setField(16, filterWindexMode == null ? 0 : 1, filterWindexMode);
        }

        String field17 = mergeValue(source.getField(17), getField(17));
        if (field17 != null) {
            setField(17, -1, field17);
        }

        Map groups = (Map) source.getField(18);
        Map groups1 = (Map) getField(18);
        // If the source map is null, groups1 stays this message's map. If this message's map is
        // null, groups1 becomes the source's map unchanged, with no copy made.
        if (groups != null) {
            if (groups1 != null) {
                // Need to merge the lists of the 2 maps
                HashMap deepCopy = new HashMap(groups);

                // Example: source {a:[1]} and this {a:[2], b:[3], c:null} start from a copy
                // {a:[1]}. Then a becomes concatLists([1], [2]), b is added as [3], and c is
                // skipped because its value is null. Keys found only in the source keep their
                // lists.
                for (Map.Entry entry : (Set<Map.Entry>) groups1.entrySet()) {
                    if (entry.getValue() != null) {
                        // Check if the destination map contains the current key
                        List destValue = (List) deepCopy.get(entry.getKey());
                        if (destValue == null) {
                            // Add the key to the final map directly
                            deepCopy.put(entry.getKey(), entry.getValue());
                        } else {
                            // Merge the conflicting values
                            deepCopy.put(entry.getKey(), ExtendableMessage.concatLists(destValue, (List) entry.getValue()));
                        }
                    }
                }
                // The puts went into the new HashMap, not into the source's map, and only that
                // merged map is stored.
                groups = deepCopy;
            }
            groups1 = groups;
        }
        // groups1 is null only when both slots were null, and in that case slot 18 is left as it
        // was.
        if (groups1 != null) {
            setField(18, -1, groups1);
        }

        List ids = (List) source.getField(19);
        // mergeLists combines slots 19 to 21 with -1, and slots 28 and 29 with 1.
        ids = mergeLists(ids, (List) getField(19));
        if (ids != null) {
            setField(19, -1, ids);
        }

        List tags = (List) source.getField(20);
        tags = mergeLists(tags, (List) getField(20));
        if (tags != null) {
            setField(20, -1, tags);
        }

        List field21 = (List) source.getField(21);
        field21 = mergeLists(field21, (List) getField(21));
        if (field21 != null) {
            setField(21, -1, field21);
        }

        Map attributes = (Map) source.getField(22);
        // mergeMaps combines slots 22, 30 and 44, which have no default and are written with 1.
        attributes = mergeMaps(attributes, (Map) getField(22));
        if (attributes != null) {
            setField(22, attributes == null ? 0 : 1, attributes);
        }

        Long selectedTs = mergeValue(source.getField(23), getField(23));
        if (selectedTs != null) {
            setField(23, 1, selectedTs);
        }

        RecordA recordA = (RecordA) mergeMessages((ExtendableMessage) source.getField(24), (ExtendableMessage) getField(24));
        if (recordA != null) {
            setField(24, recordA == null ? 0 : 1, recordA);
        }

        RecordB subsection = (RecordB) mergeMessages((ExtendableMessage) source.getField(25), (ExtendableMessage) getField(25));
        if (subsection != null) {
            setField(25, subsection == null ? 0 : 1, subsection);
        }

        Boolean field26 = mergeValue(source.getField(26), getField(26));
        if (field26 != null) {
            setField(26, 1, field26);
        }

        Boolean field27 = mergeValue(source.getField(27), getField(27));
        if (field27 != null) {
            setField(27, 1, field27);
        }

        List labels = (List) source.getField(28);
        labels = mergeLists(labels, (List) getField(28));
        if (labels != null) {
            setField(28, labels == null ? 0 : 1, labels);
        }

        List items = (List) source.getField(29);
        items = mergeLists(items, (List) getField(29));
        if (items != null) {
            setField(29, items == null ? 0 : 1, items);
        }

        Map options = (Map) source.getField(30);
        options = mergeMaps(options, (Map) getField(30));
        if (options != null) {
            setField(30, options == null ? 0 : 1, options);
        }

        Field31Record field31 = (Field31Record) mergeMessages((ExtendableMessage) source.getField(31), (ExtendableMessage) getField(31));
        if (field31 != null) {
            setField(31, field31 == null ? 0 : 1, field31);
        }

        SettingsRecord settings = (SettingsRecord) mergeMessages((ExtendableMessage) source.getField(32), (ExtendableMessage) getField(32));
        if (settings != null) {
            setField(32, settings == null ? 0 : 1, settings);
        }

        Catalog catalog = (Catalog) mergeMessages((ExtendableMessage) source.getField(33), (ExtendableMessage) getField(33));
        if (catalog != null) {
            setField(33, catalog == null ? 0 : 1, catalog);
        }

        Field34Record field34 = (Field34Record) mergeMessages((ExtendableMessage) source.getField(34), (ExtendableMessage) getField(34));
        if (field34 != null) {
            setField(34, field34 == null ? 0 : 1, field34);
        }

        ExtrasRecord extras = (ExtrasRecord) mergeMessages((ExtendableMessage) source.getField(35), (ExtendableMessage) getField(35));
        if (extras != null) {
            setField(35, extras == null ? 0 : 1, extras);
        }

        LimitsRecord limits = (LimitsRecord) mergeMessages((ExtendableMessage) source.getField(36), (ExtendableMessage) getField(36));
        if (limits != null) {
            setField(36, limits == null ? 0 : 1, limits);
        }

        GroupRecord groupRecord = (GroupRecord) mergeMessages((ExtendableMessage) source.getField(37), (ExtendableMessage) getField(37));
        if (groupRecord != null) {
            setField(37, groupRecord == null ? 0 : 1, groupRecord);
        }

        Field38Record field38 = (Field38Record) mergeMessages((ExtendableMessage) source.getField(38), (ExtendableMessage) getField(38));
        if (field38 != null) {
            setField(38, field38 == null ? 0 : 1, field38);
        }

        Field39Record field39 = (Field39Record) mergeMessages((ExtendableMessage) source.getField(39), (ExtendableMessage) getField(39));
        if (field39 != null) {
            setField(39, field39 == null ? 0 : 1, field39);
        }

        Field40Record field40 = (Field40Record) mergeMessages((ExtendableMessage) source.getField(40), (ExtendableMessage) getField(40));
        if (field40 != null) {
            setField(40, field40 == null ? 0 : 1, field40);
        }

        Field41Record field41 = (Field41Record) mergeMessages((ExtendableMessage) source.getField(41), (ExtendableMessage) getField(41));
        if (field41 != null) {
            setField(41, field41 == null ? 0 : 1, field41);
        }

        Field42Record field42 = (Field42Record) mergeMessages((ExtendableMessage) source.getField(42), (ExtendableMessage) getField(42));
        if (field42 != null) {
            setField(42, field42 == null ? 0 : 1, field42);
        }

        Field43Record field43 = (Field43Record) mergeMessages((ExtendableMessage) source.getField(43), (ExtendableMessage) getField(43));
        if (field43 != null) {
            setField(43, field43 == null ? 0 : 1, field43);
        }

        Map headers = (Map) source.getField(44);
        headers = mergeMaps(headers, (Map) getField(44));
        if (headers != null) {
            setField(44, headers != null ? 1 : 0, headers);
        }

        Boolean hasSubsection = mergeValue(source.getField(45), getField(45));
        if (hasSubsection != null) {
            setField(45, 1, hasSubsection);
        }

        for (int i = 46; i < SESSION_FIELDS_END; i++) {
            // The kind of value is taken from the source when it has one, otherwise from this
            // message, and that kind chooses the helper. Example: if the source's slot 64 holds a
            // record and this one's is null, mergeRecord(sourceRecord, null) decides the result.
            // When both are null, the call is mergeValue(null, null).
            Object value = source.getField(i) != null ? source.getField(i) : getField(i);
            Object merged = value instanceof List ? mergeList(source.<List<Object>>getField(i), this.<List<Object>>getField(i))
                    : value instanceof Map ? mergeRecordMap(source.<Map<String, RecordBase>>getField(i), this.<Map<String, RecordBase>>getField(i))
                    : value instanceof RecordBase ? mergeRecord(source.<RecordBase>getField(i), this.<RecordBase>getField(i))
                    : mergeValue(source.getField(i), getField(i));
            // Every non-null result is stored with 1, for the flag slots 46 to 63 as well as for
            // the session records, maps and lists.
            if (merged != null) {
                setField(i, 1, merged);
            }
        }
        return this;
    }
}
