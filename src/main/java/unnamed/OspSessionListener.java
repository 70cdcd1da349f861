/*
 * Turns app bus events into usage statistics held by the shared BinaryOspManager owner. Most
 * handlers do one of three things: call clearField on a numbered field of the owner's counters
 * catalog, build a record from owner.factory and append it to one of the owner's lists, or write a
 * value to the owner's store. A few fields carry state from one event to the next: the current
 * tab, the last loaded tab id, the last primary and secondary items, a media-links latch, the
 * reader flag and a set of stored-page path segments. onSessionCounter and onSessionEnd share the
 * stored "StatsCurrentSessionStart" timestamp to measure session lengths in seconds.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OspSessionListener extends BusEventListener {

    /**
     * All output goes through this manager: its counters, store, timing data, report and event
     * lists, and the factory that builds each new record. It is set once in the constructor and
     * never replaced.
     */
    final BinaryOspManager owner;

    /**
     * Stays null until the first onActivityRequest, which creates it and registers it with the
     * listener registry. Once it is non-null, later requests skip the registration, so the
     * listener is added only once per instance.
     */
    private OspCountListener shortcutListener;

    /**
     * Uses the same lazy pattern as shortcutListener, but registers with DisplayInfo instead. A
     * non-null value means registration has already happened.
     */
    private TaskStateListener homescreenListener;

    /**
     * Shared by onFlagPair and onInstall, which both take the "startup#ui" elapsed value.
     * onFlagPair only peeks at "startup#core".
     */
    private final StartupTimer startupTimer = AppContext.getStartupTimer();

    /**
     * Written by onTabHolder (true when the gesture is anything other than NONE) and read only by
     * resolveSessionMode.
     */
    private boolean sessionIsReader;

    /**
     * Hold the last item passed to reportItem for each kind, so an item that repeats back to back
     * is reported once. Events with a positive count reset them to null, so the same item is
     * reported again after such an event.
     */
    private PageHandle lastSecondaryItem;
    private PageHandle lastPrimaryItem;
    /**
     * Set only by onTabSet. onTabReload, onFeatureUsed and onPageStored read it to judge the page
     * the user is on.
     */
    private Tab currentPage;

    /**
     * A latch for the MediaLinks badge. onBadgeBinding sets it after calling clearField on field
     * 36, and onBadgeBinder clears it.
     */
    private boolean mediaLinksShown;

    /**
     * -1 means no page load has been seen yet. onPageLoaded compares each event's tab id with this
     * value and handles only changes, so repeated events for the same tab are ignored.
     */
    private int lastTabId = -1;
    /**
     * Last path segments already added to the visited paths by onPageStored. The set is keyed on
     * the segment alone, so a second URL with the same last segment is not added, even on another
     * host. The set lives as long as this listener.
     */
    private final HashSet<String> seenLastSegments = new HashSet<>();

    /**
     * The constructor is private, so instances can be created only from code inside this class.
     */
    private OspSessionListener(BinaryOspManager owner) {
        this.owner = owner;
    }

    /**
     * Works out the mode written into search and site records. A forced default mode in settings
     * wins over everything else. Otherwise the reader flag from the last onTabHolder event chooses
     * READER or NORMAL.
     */
    private ExtraRef resolveSessionMode() {
        if (AppEnvironment.getSettingsManager().defaultModeForced) {
            return ExtraRef.SETTING;
        }

        return sessionIsReader ? ExtraRef.READER : ExtraRef.NORMAL;
    }

    @Override
    @Subscribe
    public final void onSourceChanged(SourceChangedEvent event) {
        // Source 1 calls clearField on field 71 and source 2 on field 72. Any other source value
        // changes nothing.
        switch (event.source) {
            case 1:
                this.owner.getCounters().clearField(71);
                break;
            case 2:
                this.owner.getCounters().clearField(72);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onTabReload(TabReloadEvent event) {
        // Acts only when the current tab is the homepage. The tab comes from the last onTabSet
        // event.
        if (this.currentPage.isHomepage()) {
            this.owner.getCounters().clearField(29);
        }
    }

    @Override
    @Subscribe
    public final void onHomescreenIcon(HomescreenIconEvent event) {
        // Writes origin slot 2 of the pending session. onSessionStart writes its own intent-based
        // origin only while getOrigin() is null, so this label survives unless a notification
        // branch later overwrites slot 2.
        BinaryOspManager.pendingSessionOf(this.owner).putString(2, "generic homescreen icon");
    }

    @Override
    @Subscribe
    public final void onActivityRequest(ActivityRequest event) {
        // Lazy one-time registration. The null checks make repeated activity requests harmless,
        // because each listener is created and added once at most.
        if (this.shortcutListener == null) {
            ListenerRegistry registry = AppContext.getListenerRegistry();
            this.shortcutListener = new OspCountListener(this.owner);
            registry.addListener(this.shortcutListener);
        }
        if (this.homescreenListener == null) {
            DisplayInfo displayInfo = AppContext.getDisplayInfo();
            this.homescreenListener = new TaskStateListener(this.owner);
            displayInfo.addListener(this.homescreenListener);
        }
    }

    @Override
    @Subscribe
    public final void onDisplayModeChanged(DisplayModeChangedEvent event) {
        final Catalog catalog = this.owner.getCounters();
        // Mode ONE calls clearField on field 6. Every other mode calls it on field 7.
        if (event.value == DisplayMode.ONE) {
            catalog.clearField(6);
        } else {
            catalog.clearField(7);
        }
    }

    @Override
    @Subscribe
    public final void onConfigData(ConfigData event) {
        BinaryOspManager m = this.owner;
        // Builds one tags record per config event and appends it to the owner's event tag list.
        // Fields 0, 1 and 3 take strings, 6 and 4 take longs, and the flag comes from
        // event.enabled.
        Tags tags = m.factory.newTags();
        tags.setString(0, event.title);
        tags.setString(1, event.url);
        tags.setString(3, event.count);
        tags.setFlag(event.enabled);
        tags.setLong(6, event.index);
        tags.setLong(4, event.label);
        // Copies the primitive int[] into an Integer list by autoboxing, because setIds takes a
        // List. An empty array gives an empty list.
        ArrayList<Integer> ids = new ArrayList<>(event.ids.length);
        int[] arr = event.ids;
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            ids.add(arr[i]);
        }
        tags.setIds(ids);
        m.getEvents().getTagsList().add(tags);
    }

    @Override
    @Subscribe
    public final void onSessionCounter(SessionCounterEvent event) {
        Store store = this.owner.getStore();
        // Closes the previous session before the new one starts. The gap is kept only when the
        // stored start is positive and not after the event time. For example, a start of 1,000,000
        // ms and an event time of 1,065,500 ms add (65,500 / 1000) = 65 seconds, since integer
        // division drops the remainder.
        long sessionStart = store.getLong("StatsCurrentSessionStart");
        if (sessionStart > 0 && sessionStart <= event.eventTime) {
            this.owner.getTimingData().getSessionDurations().add((event.eventTime - sessionStart) / 1000);
        }
        // The new start is written whether or not a duration was recorded, so the next
        // onSessionCounter or onSessionEnd measures from event.startTime.
        store.putLong("StatsCurrentSessionStart", event.startTime);

        // Resets the per-session OSP values. Keys 12 and 13 are set to true later by
        // onFirstFlagSet and onSecondFlagSet, and key 14 is overwritten by onTimingValue.
        this.owner.getOspData().put(12, false);
        this.owner.getOspData().put(13, false);
        this.owner.getOspData().put(14, 0L);

        RollupRecord rollupRecord = this.owner.getRollups();
        // Zeroes rollup slots 0 to 4 and seeds slot 5 with the initial count. onSize2 then tracks
        // maxima in slots 2 and 3, starting from 0 for the new session.
        rollupRecord.put(2, 0L);
        rollupRecord.put(0, 0L);
        rollupRecord.put(3, 0L);
        rollupRecord.put(1, 0L);
        rollupRecord.put(4, 0L);
        rollupRecord.put(5, event.initialCount);
    }

    @Override
    @Subscribe
    public final void onSessionStart(SessionStartEvent event) {
        // Fills the pending session in a fixed order: launch type, optional startup delay, the
        // page kind in slot 3, the origin in slot 2, then any notification origin, and finally the
        // flush. A negative startupDelay is skipped, so slot 0 keeps whatever it held.
        PendingSession session = BinaryOspManager.pendingSessionOf(this.owner);
        session.setLaunchType(event.launchType);
        if (event.startupDelay >= 0) {
            session.putLong(0, event.startupDelay);
        }
        // Forced start page takes precedence over a plain start page. Anything else counts as a
        // web page.
        if (event.forcedStartPage) {
            session.putString(3, "start page (forced)");
        } else if (event.startPage) {
            session.putString(3, "start page");
        } else {
            session.putString(3, "web page");
        }

        // Origin for a launch that did not come from an intent is "normal". An intent launch with
        // no Intent object is "unknown".
        if (!event.fromIntent) {
            session.putString(2, "normal");
        } else if (event.intent == null) {
            session.putString(2, "unknown");
        } else {
            String action = event.intent.getAction();
            // These two UI actions override the slot 3 page kind set above with "other ui". This
            // happens whatever the intent origin turns out to be.
            if ("com.opera.android.action.SHOW_DOWNLOADS".equals(action) || "com.opera.android.action.SHOW_UI".equals(action)) {
                session.putString(3, "other ui");
            }
            // Keeps an origin that is already present, for example a homescreen-icon label written
            // by onHomescreenIcon, onFacebookIconClicked or onGoogleIconClicked before the start
            // event. A null action is reported as "VIEW intent".
            if (session.getOrigin() == null) {
                if (action == null) {
                    action = "VIEW";
                }
                session.putString(2, action + " intent");
            }
        }

        boolean z = false;
        if (event.intent != null) {
            Intent intent = event.intent;
            // A null action is switched on as the empty string, which matches no case, so z stays
            // false. The UI/URL actions and the four news actions both set z. Both groups lead to
            // the same extras check below.
            switch (intent.getAction() != null ? intent.getAction() : "") {
                case "com.opera.android.action.SHOW_UI":
                case "com.opera.android.action.OPEN_URL":
                    z = true;
                    break;
                case "com.opera.android.action.SHOW_NEWS":
                case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                case "com.opera.android.action.SHOW_NEWS_DIGEST":
                case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                    z = true;
                    break;
            }
            // For the flagged actions, the notification origin is read from the extras. When
            // extras exist but carry no known origin, the label falls back to the APPBOY text.
            // When extras are null, the origin set earlier stays. An origin enum value outside the
            // three cases also leaves slot 2 unchanged.
            if (z) {
                Bundle extras = event.intent.getExtras();
                if (extras != null) {
                    NotificationOrigin origin = NotificationOrigins.fromExtras(extras);
                    if (origin != null) {
                        switch (origin) {
                            case APPBOY:
                                session.putString(2, "appboy notification");
                                break;
                            case NEWSFEED:
                                session.putString(2, "newsfeed notification");
                                break;
                            case FIREBASE:
                                session.putString(2, "firebase notification");
                                break;
                            default:
                                break;
                        }
                    } else {
                        session.putString(2, "appboy notification");
                    }
                }
            } else if ("facebook".equals(event.intent.getStringExtra("opera_notification_id"))) {
                session.putString(2, "facebook notification");
            }
        }
        // Must come last so that every field set above goes out in a single flush.
        BinaryOspManager.flushPendingSession(this.owner);
    }

    @Override
    @Subscribe
    public final void onSessionTimeout(SessionTimeoutEvent event) {
        this.owner.getCounters().clearField(78);
    }

    @Override
    @Subscribe
    public final void onFlagPair(FlagPair event) {
        // Ignored pairs do nothing. A discarded pair still takes the "startup#ui" elapsed value
        // but records nothing. A kept pair stores that value in field 1 and only peeks at
        // "startup#core" for field 0.
        if (!event.ignored) {
            if (event.discarded) {
                this.startupTimer.takeElapsed("startup#ui");
            } else {
                StartupRecord record = this.owner.factory.newStartupRecord();
                record.putLong(1, this.startupTimer.takeElapsed("startup#ui"));
                record.putLong(0, this.startupTimer.peekElapsed("startup#core"));
                this.owner.getTimingData().getStartupRecords().add(record);
            }
        }
    }

    @Override
    @Subscribe
    public final void onNamedFlag(NamedFlag event) {
        // Only web URLs count, and URLs containing the marker string tested here are skipped. The
        // handled flag chooses field 79; otherwise field 80 is used.
        if (!Strings.isWebUrl(event.url) || event.url.contains("ms-opera-mini-android")) {
            return;
        }
        Catalog catalog = this.owner.getCounters();
        if (event.handled) {
            catalog.clearField(79);
        } else {
            catalog.clearField(80);
        }
    }

    @Override
    @Subscribe
    public final void onNotificationShown(NotificationShown event) {
        Catalog catalog = this.owner.getCounters();
        catalog.clearField(34);
    }

    @Override
    @Subscribe
    public final void onMediaShown(MediaShown event) {
        Catalog catalog = this.owner.getCounters();
        catalog.clearField(5);
    }

    @Override
    @Subscribe
    public final void onUpdateDialog(PushDialogEvent event) {
        // Decides whether this dialog belongs to a newer version than the last one seen. A stored
        // -1 (never seen) or a higher version_code counts as new, and the new code is saved. For
        // example, stored 40 and current 41 give true and store 41; the next event then compares
        // 41 > 41 and gets false.
        int count = this.owner.getStore().getInt("update_dialog_version", -1);
        int versionCode = AppEnvironment.getSettingsManager().getInt("version_code");
        boolean isNewVersion = count == -1 || versionCode > count;
        if (isNewVersion) {
            // The store is updated before the kind check, so an event with an unknown kind still
            // marks the version as seen, although no message is added.
            this.owner.getStore().putInt("update_dialog_version", versionCode).apply();
        }

        EventAction action;
        // Kind 1 maps to PRIMARY and kind 2 to SECONDARY. Any other kind returns before a message
        // is built.
        switch (event.kind) {
            case 1:
                action = EventAction.PRIMARY;
                break;
            case 2:
                action = EventAction.SECONDARY;
                break;
            default:
                return;
        }
        MixedMessage message = this.owner.factory.newMixedMessage();
        message.setFlag(isNewVersion);
        message.setFirst(action);
        this.owner.getStats().getMixedMessages().add(message);
    }

    @Override
    @Subscribe
    public final void onLoadingStarted(LoadingStartedEvent event) {
        this.owner.getCounters().clearField(66);
    }

    @Override
    @Subscribe
    public final void onItemType(ItemType event) {
        // Only type 0 is counted, with clearField on field 4. The same field is used by the
        // SVG_SPEED_DIAL case in onFeatureUsed.
        switch (event.type) {
            case 0:
                this.owner.getCounters().clearField(4);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onFragmentTransition(FragmentTransitionOptions event) {
        // Counts only transitions to NewsSettingsFragment. Other fragments are ignored.
        if (event.fragment instanceof NewsSettingsFragment) {
            this.owner.getCounters().clearField(48);
        }
    }

    @Override
    @Subscribe
    public final void onSettingsChanged(SettingsEvent event) {
        SessionChangedEvent sessionRef = SessionChangedEvent.getInstance();
        // Session age in milliseconds: timestampSeconds is scaled by 1000 before it is subtracted
        // from the wall clock. For example, now 5,000,000 ms and a timestamp of 4,000 s give
        // 1,000,000 ms. This value is written into timing slot 24 on every settings event, even a
        // skipped one.
        long durationMillis = System.currentTimeMillis() - ((SessionRef) sessionRef.getData()).timestampSeconds * 1000;
        this.owner.getOspData().getTimingRecord(this.owner.factory).put(24, durationMillis);
        SettingsManager settings;
        // The settings manager is fetched inside the condition, so skipped events never read it. A
        // label pair is recorded only when the recorded value is at most the event version and the
        // recorded label is not empty.
        if (!event.skipped && (settings = AppEnvironment.getSettingsManager()).recordedValue <= event.version) {
            String s = settings.recordedLabel;
            if (!TextUtils.isEmpty(s)) {
                StringPairMessage spm = this.owner.factory.newStringPairMessage();
                spm.setField(0, s);
                spm.setField(1, event.value);
                this.owner.getEvents().getStringPairMessages().add(spm);
            }
        }
    }

    @Override
    @Subscribe
    public final void onFlaggedAdA(FlaggedAdEventA event) {
        BinaryOspManager owner = this.owner;
        // Each ad event resolves its message group first, then the long-field record for that
        // group. A flagged event calls clearField on field 8 as well, and field 7 is cleared for
        // every event.
        LongFieldsRecord record = BinaryOspManager.getLongFields(owner, BinaryOspManager.getMessageGroup(owner, event));
        if (event.flagged) {
            record.clearField(8);
        }
        record.clearField(7);
    }

    @Override
    @Subscribe
    public final void onTimedAd(TimedAdEvent event) {
        BinaryOspManager owner = this.owner;
        // Appends the duration to the first packed list of the event's message group.
        PackedLongLists list = BinaryOspManager.getPackedLists(owner, BinaryOspManager.getMessageGroup(owner, event));
        list.getFirst().add(event.duration);
    }

    @Override
    @Subscribe
    public final void onFlaggedAdB(FlaggedAdEventB event) {
        BinaryOspManager owner = this.owner;
        // Same pattern as onFlaggedAdA, but on fields 6 (flagged only) and 5 (always).
        LongFieldsRecord fields = BinaryOspManager.getLongFields(owner, BinaryOspManager.getMessageGroup(owner, event));
        if (event.flagged) {
            fields.clearField(6);
        }
        fields.clearField(5);
    }

    @Override
    @Subscribe
    public final void onSimpleAd(SimpleAdEvent event) {
        BinaryOspManager owner = this.owner;
        LongFieldsRecord fields = BinaryOspManager.getLongFields(owner, BinaryOspManager.getMessageGroup(owner, event));
        fields.clearField(3);
    }

    @Override
    @Subscribe
    public final void onTimedCountedAd(TimedCountedAdEvent event) {
        BinaryOspManager owner = this.owner;
        // Resolves the message group once and uses it for both the packed lists and the long
        // fields, so both entries land in the same group.
        NestedMessageGroup group = BinaryOspManager.getMessageGroup(owner, event);
        PackedLongLists packedLists = BinaryOspManager.getPackedLists(owner, group);
        LongFieldsRecord fields = BinaryOspManager.getLongFields(owner, group);

        List<Long> list;
        // Kind 1, 2 or 3 selects a list (second, third, fourth) and calls clearField on the
        // matching field 0, 1 or 2. Any other kind returns before the duration is added, so no
        // list grows.
        switch (event.kind) {
            case 1:
                list = packedLists.getSecond();
                fields.clearField(0);
                break;
            case 2:
                list = packedLists.getThird();
                fields.clearField(1);
                break;
            case 3:
                list = packedLists.getFourth();
                fields.clearField(2);
                break;
            default:
                return;
        }
        list.add(event.duration);
    }

    @Override
    @Subscribe
    public final void onContextAd(ContextAdEvent event) {
        BinaryOspManager owner = this.owner;
        LongFieldsRecord fields = BinaryOspManager.getLongFields(owner, BinaryOspManager.getMessageGroup(owner, event));
        // Calls clearField on field 9 of the event's message group.
        fields.clearField(9);
    }

    @Override
    @Subscribe
    public final void onReportedAd(ReportedAdEvent event) {
        BinaryOspManager owner = this.owner;
        LongFieldsRecord fields = BinaryOspManager.getLongFields(owner, BinaryOspManager.getMessageGroup(owner, event));
        fields.clearField(4);
    }

    @Override
    @Subscribe
    public final void onRuntimeEvent(RuntimeEvent event) {
        RuntimeReport runtimeReport = this.owner.getRuntimeInfo();
        // Passes the whole event to the runtime report, which decides what to keep.
        runtimeReport.record(event);
    }

    @Override
    @Subscribe
    public final void onAction(ActionRecord record) {
        // Stamps each action with the current wall-clock time and the current process id, so
        // entries from different processes can be told apart.
        ItemEntry entry = this.owner.factory.newItemEntry();
        entry.setEntry(record.entry);
        entry.setTime(System.currentTimeMillis());
        entry.setPid(Process.myPid());
        entry.setLabel(record.label);
        this.owner.getReport().getItemEntries().add(entry);
    }

    @Override
    @Subscribe
    public final void onTrackerEvent(TrackerEvent event) {
    }

    @Override
    @Subscribe
    public final void onFeatureUsed(FeatureUsedEvent featureUsedEvent) {
        Catalog catalog = this.owner.getCounters();
        // Each recognised feature calls clearField on its own counter field. Unlisted features
        // fall through to default and are not counted.
        switch (featureUsedEvent.feature) {
            case BOOKMARKS_OPEN:
                catalog.clearField(1);
                break;
            case DOWNLOADS_OPEN:
                catalog.clearField(3);
                break;
            case SVG_SPEED_DIAL:
                catalog.clearField(4);
                break;
            case THEMES_OPEN:
                catalog.clearField(8);
                break;
            case SPEED_DIAL:
                catalog.clearField(5);
                break;
            case LISTS_OPEN:
                catalog.clearField(15);
                break;
            case CACHE_AND_DRIVE:
                catalog.clearField(70);
                break;
            case QR_SCANNER_OPEN:
                catalog.clearField(12);
                break;
            case SHARE_PAGE_TO_FACEBOOK:
                // Page-share counting applies only when the current tab URL is not internal. The
                // homescreen-share case below is the reverse and needs an internal URL. Both read
                // currentPage from onTabSet.
                if (!Strings.isInternalUrl(this.currentPage.getUrl())) {
                    catalog.clearField(88);
                }
                break;
            case SHARE_HOMESCREEN_TO_FACEBOOK:
                if (Strings.isInternalUrl(this.currentPage.getUrl())) {
                    catalog.clearField(75);
                }
                break;
            case VIA_BUTTON:
                catalog.clearField(77);
                break;
            case INTRO_FINISH:
                catalog.clearField(50);
                break;
            case INCOGNITO_ACTION:
                catalog.clearField(13);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onSessionEnd(SessionEndEvent event) {
        // Only events with ended set close the session. The duration rule matches
        // onSessionCounter: a positive stored start that is not in the future gives (now - start)
        // / 1000 whole seconds.
        if (event.ended) {
            long time = System.currentTimeMillis();
            Store store = this.owner.getStore();
            long sessionStartTime = store.getLong("StatsCurrentSessionStart");
            if (sessionStartTime > 0L && sessionStartTime <= time) {
                this.owner.getTimingData().getSessionDurations().add((time - sessionStartTime) / 1000L);
            }
            // Removes the start so no later handler measures from this session, then flushes the
            // owner's collected data.
            store.remove("StatsCurrentSessionStart");
            this.owner.flush();
        }
    }

    @Override
    @Subscribe
    public final void onPhase(PhaseEvent event) {
        // Picks the record for the event's phase. An unknown phase returns before the action is
        // looked at.
        PhaseRecords phaseRecords = BinaryOspManager.getPhaseRecords(this.owner);
        PhaseRecord phaseRecord;
        switch (event.phase) {
            case PHASE_A:
                phaseRecord = phaseRecords.phaseA(this.owner.factory);
                break;
            case PHASE_B:
                phaseRecord = phaseRecords.phaseB(this.owner.factory);
                break;
            case PHASE_C:
                phaseRecord = phaseRecords.phaseC(this.owner.factory);
                break;
            default:
                return;
        }
        // Actions 1 and 2 add event ids 0 and 1. Action 3 appends the duration to the phase's time
        // list instead. Other actions are ignored.
        switch (event.action) {
            case 1:
                phaseRecord.addEvent(0);
                break;
            case 2:
                phaseRecord.addEvent(1);
                break;
            case 3:
                phaseRecord.getTimes().add(event.duration);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onAppboyEvent(AppboyEventHolder event) {
        Catalog catalog = this.owner.getCounters();
        // Expands a count map into repeated entries. For example, {k: 3} appends k three times. A
        // count of zero or less appends nothing.
        List events = catalog.getEventList();
        for (Map.Entry<?, ?> placementEvent : event.counts.entrySet()) {
            for (int i = 0; i < ((Integer) placementEvent.getValue()).intValue(); i++) {
                events.add(placementEvent.getKey());
            }
        }
    }

    @Override
    @Subscribe
    public final void onSuggestion(SuggestionHolder event) {
        Catalog catalog = this.owner.getCounters();
        // LOCAL suggestions call clearField on field 58. Every other source, including any added
        // later, goes to field 59.
        switch (event.suggestion.source) {
            case LOCAL:
                catalog.clearField(58);
                break;
            default:
                catalog.clearField(59);
                break;
        }
    }

    @Override
    @Subscribe
    public final void onBadgeBinding(OmniBadgeBinding event) {
        final Catalog catalog = this.owner.getCounters();
        // Either reader badge calls clearField on field 65 each time it binds. The MediaLinks
        // badge counts on field 36 only while the latch is false, so repeated bindings count once
        // until onBadgeBinder resets the latch.
        boolean isReader = event.badge == BadgeType.ReaderModeOff || event.badge == BadgeType.ReaderModeOn;
        if (isReader) {
            catalog.clearField(65);
        } else if (event.badge == BadgeType.MediaLinks && !this.mediaLinksShown) {
            catalog.clearField(36);
            this.mediaLinksShown = true;
        }
    }

    @Override
    @Subscribe
    public final void onBadgeBinder(OmniBadgeBinder event) {
        // Counts the MediaLinks unbinding on field 37 and reopens the latch, so the next binding
        // is counted again.
        switch (event.badge) {
            case MediaLinks:
                this.owner.getCounters().clearField(37);
                this.mediaLinksShown = false;
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onBrowserStarted(BrowserStartedEvent event) {
        this.owner.getCounters().clearField(0);
    }

    @Override
    @Subscribe
    public final void onIdWrapper(IdWrapper event) {
        if (lastTabId != -1) {
            this.lastTabId = event.id;
        }
    }

    @Override
    @Subscribe
    public final void onIntStringPair(IntStringPair event) {
        // Counts only NORMAL toolbar mode. Field 3 is shared with the DOWNLOADS_OPEN case in
        // onFeatureUsed.
        if (event.mode == ToolbarMode.NORMAL) {
            this.owner.getCounters().clearField(3);
        }
    }

    @Override
    @Subscribe
    public final void onScrollRequest(ScrollRequest event) {
        Catalog catalog = this.owner.getCounters();
        // Direction 1 calls clearField on field 17 and direction 2 on field 31. Other directions
        // are ignored.
        switch (event.direction) {
            case 1:
                catalog.clearField(17);
                break;
            case 2:
                catalog.clearField(31);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onTabHolder(TabHolder event) {
        // Any gesture other than NONE marks the session as reader mode for resolveSessionMode. A
        // record of the gesture is appended every time.
        sessionIsReader = event.gesture != GestureEvent.NONE;

        TabModeRecord ref = owner.factory.newTabModeRecord();
        ref.setEntry(event.gesture);
        owner.getEvents().getTabModeRecords().add(ref);
    }

    @Override
    @Subscribe
    public final void onMenuOpened(MenuOpenedEvent event) {
        this.owner.getCounters().clearField(21);
    }

    @Override
    @Subscribe
    public final void onSearchEngineChanged(SearchEngineChangedEvent event) {
        NestedItem item = this.owner.factory.newNestedItem();
        // The normalised URL is stored as the search URL only for omnibar searches that came from
        // a suggestion or a paste.
        if (event.origin == SearchOrigin.OMNIBAR && (event.nameRef == NameRef.SUGGESTED || event.nameRef == NameRef.PASTED)) {
            item.setSearchUrl(Strings.normalizeUrl(event.url));
        }
        String url = Strings.normalizeUrl(event.url);
        boolean flag = false;
        // flag is true only when the normalised URL equals the home or search URL of the current
        // engine type. Other engine types leave it false.
        switch (AppEnvironment.getSearchSettings().getSearchEngineType()) {
            case PARTNER:
                flag = PrimarySearchProvider.getHomeUrl().equals(url);
                break;
            case NEWS_FEED:
                flag = NewsFeedComponent.getSearchUrl().equals(url);
                break;
            default:
                break;
        }
        // An index of -1 means the URL is not among the known engines, and the engine index field
        // is left unset.
        int engineIndex = SearchEngineManager.getInstance().indexOf(event.url);
        if (engineIndex != -1) {
            item.setEngineIndex((long) engineIndex);
        }
        item.setDefaultEngine(flag);
        item.setNameRef(event.nameRef);
        item.setOrigin(event.origin);
        item.setTabInfo(this.owner.getTabSummary());
        // Detail is kept for typed and suggested entries. The yes/no state is kept only for typed
        // entries whose isDefault is not null.
        if (event.nameRef == NameRef.TYPED || event.nameRef == NameRef.SUGGESTED) {
            item.setDetail(event.detail);
        }
        if (event.nameRef == NameRef.TYPED && event.isDefault != null) {
            item.setState(event.isDefault.booleanValue() ? TwoValueEnum.YES : TwoValueEnum.NO);
        }
        item.setMode(this.resolveSessionMode());
        this.owner.getReport().getSearchRecords().add(item);
    }

    @Override
    @Subscribe
    public final void onReset(ResetEvent event) {
        this.owner.getCounters().clearField(33);
    }

    @Override
    @Subscribe
    public final void onSettingsReset(SettingsResetEvent event) {
        this.owner.getCounters().clearField(20);
    }

    @Override
    @Subscribe
    public final void onSiteChange(SiteChangeEvent event) {
        // Builds a site record. The engine index is written only when it is found. The end times
        // in slots 7 and 8 are written only when they are not negative, while the three start
        // times are always written.
        int engineIndex = SearchEngineManager.getInstance().indexOf(event.url);
        ExtendedItem item = owner.factory.newExtendedItem();
        if (engineIndex != -1) {
            item.setLong(0, engineIndex);
        }
        item.setNameRef(event.nameRef);
        item.setLong(2, event.count);
        if (event.secondEndTime >= 0) {
            item.setLong(7, event.secondEndTime);
        }
        if (event.thirdEndTime >= 0) {
            item.setLong(8, event.thirdEndTime);
        }
        item.setLong(5, event.thirdStartTime);
        item.setLong(6, event.secondStartTime);
        item.setLong(3, event.firstStartTime);
        // Name, yes/no flag and the two slot records follow the same rules as
        // onSearchEngineChanged: typed and suggested keep the name, and only typed keeps the flag
        // and any non-null slots.
        if (event.nameRef == NameRef.TYPED || event.nameRef == NameRef.SUGGESTED) {
            item.setName(event.name);
        }
        if (event.nameRef == NameRef.TYPED && event.isDefault != null) {
            item.setFlag(event.isDefault.booleanValue() ? TwoValueEnum.YES : TwoValueEnum.NO);
        }
        if (event.nameRef == NameRef.TYPED) {
            if (event.firstSlot != null) {
                SlotRef slotRef = this.owner.factory.newSlotRef();
                slotRef.setValue(event.firstSlot);
                item.setSlot(slotRef);
            }
            if (event.secondSlot != null) {
                SlotRef slotRef = this.owner.factory.newSlotRef();
                slotRef.setValue(event.secondSlot);
                item.setSlotB(slotRef);
            }
        }
        // Slot 10 gets the raw number of typed characters, duplicates included. Slot 11 gets the
        // distinct characters in ascending order. A null list writes 0 and an empty string.
        List<Character> l = event.typedChars;
        if (l != null) {
            item.setLong(10, l.size());
            // Collects the distinct characters in sorted order.
            char[] array = new char[l.size()];
            // prevIndex is the length of the sorted prefix. binarySearch returns -(insertion
            // point) - 1 for a missing char. For example, with 'b', 'a', 'b': 'b' goes in at 0;
            // 'a' gives -1, so key 0, 'b' shifts right and the prefix becomes "ab"; the second 'b'
            // is found at 1 and skipped. Slot 11 is then "ab" and slot 10 is 3.
            int prevIndex = 0;
            for (Character character : l) {
                int index = Arrays.binarySearch(array, 0, prevIndex, character.charValue());
                if (index < 0) {
                    int key = -1 - index;
                    System.arraycopy(array, key, array, key + 1, prevIndex - key);
                    array[key] = character;
                    ++prevIndex;
                }
            }
            item.setString(11, new String(array, 0, prevIndex));
        } else {
            item.setLong(10, 0L);
            item.setString(11, "");
        }
        item.setMode(this.resolveSessionMode());
        this.owner.getReport().getSiteRecords().add(item);
    }

    @Override
    @Subscribe
    public final void onTabSet(TabWrapper event) {
        // The only place currentPage is assigned. Handlers that read it see the tab from the
        // latest event of this kind.
        currentPage = event.tab;
    }

    @Override
    @Subscribe
    public final void onTabDocument(TabDocumentHolder event) {
        // Passes the tab and its active flag straight to the owner.
        BinaryOspManager.updateTab(this.owner, event.tab, event.active);
    }

    @Override
    @Subscribe
    public final void onSize2(Size2 event) {
        RollupRecord report = owner.getRollups();
        // Keeps the largest width and height seen since onSessionCounter reset slots 2 and 3 to 0.
        // For example, widths 720 then 480 leave 720.
        report.put(2, Math.max(report.get(2), event.width));
        report.put(3, Math.max(report.get(3), event.height));
    }

    @Override
    @Subscribe
    public final void onSessionRecord(SessionRecord event) {
        // Two dimensions choose the list: the connection (PRIMARY versus SECONDARY or TERTIARY,
        // which share the alternate lists) and the page source (PRIMARY or SECONDARY). Any other
        // combination records nothing.
        switch (event.connection) {
            case PRIMARY:
                switch (event.page.source) {
                    case PRIMARY:
                        this.owner.getTimingData().getPrimaryLoadTimes().add(event.duration);
                        break;
                    case SECONDARY:
                        this.owner.getTimingData().getSecondaryLoadTimes().add(event.duration);
                        break;
                    default:
                        break;
                }
                break;
            case SECONDARY:
            case TERTIARY:
                switch (event.page.source) {
                    case PRIMARY:
                        this.owner.getTimingData().getAlternatePrimaryLoadTimes().add(event.duration);
                        break;
                    case SECONDARY:
                        this.owner.getTimingData().getAlternateSecondaryLoadTimes().add(event.duration);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onPageLoaded(TabModeEvent event) {
        // Handles a page only when its tab id differs from the last one handled. A second event
        // for the same tab id is ignored, including its tab-state updates.
        if (lastTabId != event.tabId) {
            lastTabId = event.tabId;
            Catalog catalog = owner.getCounters();
            String url = event.tab.getUrl();

            // Null and internal URLs skip all page counting but still reach the two tab updates
            // below. Restored tabs are not counted as visits, though their privacy mode, backend
            // and source are still counted.
            if (url != null && !Strings.isInternalUrl(url)) {
                if (!event.restored) {
                    BinaryOspManager.recordPageVisit(this.owner, url, event.source);
                }
                if (event.tab.getPrivacyMode().equals(PrivacyMode.Private)) {
                    catalog.clearField(53);
                }
                // Each backend kind has its own counter field. An unlisted kind counts nothing.
                switch (event.tab.getBackendKind()) {
                    case COMPRESSED:
                        catalog.clearField(52);
                        break;
                    case DIRECT:
                        catalog.clearField(54);
                        break;
                    case EXTREME:
                        catalog.clearField(51);
                        break;
                    default:
                        break;
                }
                SearchTypeRecord searchType = owner.getSearchTypes();
                if (event.source != null) {
                    switch (event.source) {
                        // A search marks 9, and also 8 when the engine is neither hidden nor
                        // secure. A hidden engine marks 10 and stops, because break leaves the
                        // switch. Otherwise, when NewSearchBar.a() is true, the category key is
                        // matched without regard to case. Each known key marks one slot and
                        // breaks; an unknown key marks nothing more.
                        case SEARCH:
                            searchType.mark(9);
                            SearchBarState state = SearchBarState.getInstance();
                            SearchEngine searchEngine = state.engine;
                            if (!searchEngine.isHidden() && !searchEngine.isSecure()) {
                                searchType.mark(8);
                            }
                            if (searchEngine.isHidden()) {
                                searchType.mark(10);
                                break;
                            }
                            if (NewSearchBar.a()) {
                                String key = state.categoryKey;
                                if (key.equalsIgnoreCase("_web_")) {
                                    searchType.mark(6);
                                    break;
                                }
                                if (key.equalsIgnoreCase("_images_")) {
                                    searchType.mark(1);
                                    break;
                                }
                                if (key.equalsIgnoreCase("_shopping_")) {
                                    searchType.mark(4);
                                    break;
                                }
                                if (key.equalsIgnoreCase("_video_")) {
                                    searchType.mark(5);
                                    break;
                                }
                                if (key.equalsIgnoreCase("_news_")) {
                                    searchType.mark(2);
                                    break;
                                }
                                if (key.equalsIgnoreCase("_apps_")) {
                                    searchType.mark(0);
                                    break;
                                }
                            }
                            break;
                        case TYPED:
                            catalog.clearField(55);
                            break;
                        case SPEED_DIAL:
                            catalog.clearField(60);
                            break;
                        case BOOKMARK:
                            catalog.clearField(56);
                            break;
                        case HISTORY:
                            catalog.clearField(57);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Runs for every new tab id, whatever the URL, so the owner's tab state keeps up even
            // for internal pages.
            BinaryOspManager.updateTabState(this.owner, event.tab, false);
            BinaryOspManager.updateTab(this.owner, event.tab, event.tab.isActive());
        }
    }

    @Override
    @Subscribe
    public final void onLinkShared(LinkSharedEvent event) {
        LinkRecord record = this.owner.factory.newLinkRecord();
        record.put(0, event.title);
        // A null URL is recorded as null. Only a non-null URL is passed through stripUrl.
        record.put(1, event.url != null ? Strings.stripUrl(event.url) : null);
        this.owner.getEvents().getLinkRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onWidget(WidgetEvent event) {
        Catalog catalog = this.owner.getCounters();
        // Field 62 is counted for every widget event. Field 63 or 61 then records whether it was
        // enabled.
        catalog.clearField(62);
        if (event.enabled) {
            catalog.clearField(63);
        } else {
            catalog.clearField(61);
        }
    }

    @Override
    @Subscribe
    public final void onPromptAnswered(PromptAnsweredEvent event) {
        PromptRecord record = this.owner.factory.newPromptRecord();
        // Every prompt record carries the tracker's current shown count. A skipped prompt keeps no
        // answer. An answered prompt stores the answer before the outcome.
        record.setShownCount(PromptTracker.getShownCount());
        if (event.skipped) {
            record.setOutcome(PromptOutcome.SKIPPED);
        } else {
            record.setAnswer(event.answer);
            record.setOutcome(PromptOutcome.ANSWERED);
        }
        this.owner.getEvents().getPromptRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onPromptShown(PromptShownEvent event) {
        PromptRecord record = this.owner.factory.newPromptRecord();
        record.setShownCount(PromptTracker.getShownCount());
        record.setOutcome(PromptOutcome.SHOWN);
        this.owner.getEvents().getPromptRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onDataSaved(DataSavedEvent event) {
        // Adds the event's bytes to the running total in counter 16. onPageStored adds to the same
        // total.
        this.owner.getCounters().setLong(16, this.owner.getCounters().getLong(16) + event.bytes);
    }

    @Override
    @Subscribe
    public final void onFacebookPreload(FacebookPreloadEvent event) {
        // Persists the mode's numeric value with apply(), which writes the store asynchronously.
        this.owner.getStore().putInt("facebook_preload", event.mode.value).apply();
    }

    @Override
    @Subscribe
    public final void onPrimaryItem(PrimaryItemEvent event) {
        // A positive count adds to counter 92 and forgets the last item, so the next item is
        // reported even if it is the same one. With a count of zero or less, the item is reported
        // only if it differs by reference from the previous one.
        if (event.count > 0) {
            lastPrimaryItem = null;
            Catalog catalog = this.owner.getCounters();
            catalog.setLong(92, catalog.getLong(92) + event.count);
        } else if (lastPrimaryItem != event.item) {
            lastPrimaryItem = event.item;
            BinaryOspManager.reportItem(this.owner, ItemKind.PRIMARY, event.item);
        }
    }

    @Override
    @Subscribe
    public final void onExperiment(ExperimentEvent event) {
        ExperimentRecord record = this.owner.factory.newExperimentRecord();
        record.setName(event.name);
        record.setGroup(event.group);
        this.owner.getEvents().getExperimentRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onElement(ElementEvent event) {
        if (event.action == ElementAction.SHOWN) {
            this.owner.getCounters().clearField(1);
        }
    }

    @Override
    @Subscribe
    public final void onElementRemoved(ElementRemovedEvent event) {
        this.owner.getCounters().clearField(19);
    }

    @Override
    @Subscribe
    public final void onLogin(LoginEvent event) {
        LoginRecord record = this.owner.factory.newLoginRecord();
        EventAction action;
        // The record is built first but added only when both mappings succeed. A stage other than
        // 1 to 3, or an unlisted provider, returns without adding it.
        switch (event.request.stage) {
            case 1:
                action = EventAction.PRIMARY;
                break;
            case 2:
                action = EventAction.SECONDARY;
                break;
            case 3:
                action = EventAction.TERTIARY;
                break;
            default:
                return;
        }
        // Saved credentials take precedence over new ones. When neither flag is set, the method is
        // OTHER.
        LoginMethod method = event.usedSavedCredentials ? LoginMethod.SAVED : event.usedNewCredentials ? LoginMethod.NEW : LoginMethod.OTHER;
        AccountKind kind;
        switch (event.request.provider) {
            // Email and phone logins both count as DIRECT accounts.
            case EMAIL:
            case PHONE:
                kind = AccountKind.DIRECT;
                break;
            case SOCIAL:
                kind = AccountKind.SOCIAL;
                break;
            default:
                return;
        }
        RetryState retryState = event.retried ? RetryState.RETRY : RetryState.NO_RETRY;
        record.setAction(action);
        record.setMethod(method);
        record.setKind(kind);
        record.setRetryState(retryState);
        this.owner.getStats().getLoginRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onClipboard(ClipboardEvent event) {
        this.owner.getCounters().clearField(30);
    }

    @Override
    @Subscribe
    public final void onNotification(NotificationEvent event) {
        NotificationRecord record = this.owner.factory.newNotificationRecord();
        record.setNotificationId(event.notificationId);
        record.setCategory(BinaryOspManager.toNotificationCategory(event.category));
        // Each optional Boolean is written only when present, so a missing value stays unset
        // rather than being stored as false. Slot 2 always gets the event value.
        if (event.hasVibration != null) {
            record.put(4, event.hasVibration.booleanValue());
        }
        if (event.hasSound != null) {
            record.put(3, event.hasSound.booleanValue());
        }
        if (event.hasLights != null) {
            record.put(5, event.hasLights.booleanValue());
        }
        if (event.isOngoing != null) {
            record.put(6, event.isOngoing.booleanValue());
        }
        if (event.detail != null) {
            record.setDetail(event.detail);
        }
        record.put(2, event.value);
        this.owner.getStats().getNotificationRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onNotificationDisplayed(NotificationDisplayedEvent event) {
        NotificationDisplayRecord record = this.owner.factory.newNotificationDisplayRecord();
        record.setValue(event.value);
        this.owner.getStats().getNotificationDisplayRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onConnectionTiming(ConnectionTimingEvent event) {
        // PRIMARY and SECONDARY connections have separate lists. Other connection kinds are not
        // recorded.
        switch (event.connection) {
            case PRIMARY:
                this.owner.getTimingData().getPrimaryConnectionTimes().add(event.duration);
                break;
            case SECONDARY:
                this.owner.getTimingData().getSecondaryConnectionTimes().add(event.duration);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onDownloadFinished(DownloadFinishedEvent event) {
        // Reports only downloads whose own status is COMPLETED or FAILED. The completed flag in
        // slot 24, however, comes from the event's status field.
        DownloadStatus currentStatus = event.download.getStatus();
        if (currentStatus == DownloadStatus.COMPLETED || currentStatus == DownloadStatus.FAILED) {
            Download download = event.download;
            DownloadRecord record = this.owner.factory.newDownloadRecord();
            boolean completed = event.status == DownloadStatus.COMPLETED;
            record.put(24, completed);
            record.put(2, Strings.sanitize(download.getFileName()));
            // Media downloads also report their sanitised original name in slot 3.
            if (download instanceof MediaDownload) {
                record.put(3, Strings.sanitize(((MediaDownload) download).getOriginalName()));
            }
            record.put(23, download.getUrl());
            record.put(7, download.startDate.getTime());
            record.put(17, download.getTotalBytes());
            record.put(1, download.getDownloadedBytes());
            record.put(4, download.getRetryCount());
            record.put(15, download.pauseCount);
            record.put(16, download.resumeCount);
            record.put(18, download.failCount);
            record.put(19, download.restartCount);
            int errorCount = download.errorCount;
            // The active time in slot 6 is written, converted from seconds to milliseconds, only
            // when the error count is zero. The error count itself is always written to slot 21.
            if (errorCount == 0) {
                record.put(6, download.getActiveSeconds() * 1000L);
            }
            record.put(21, errorCount);
            record.put(0, event.reason);
            // A negative elapsed value leaves slot 25 unset.
            if (event.elapsed >= 0L) {
                record.put(25, event.elapsed);
            }
            String domain = download.getDomain();
            DomainSource domainSource = DomainSource.DIRECT;
            String reportedDomain;
            // Domain choice: with a referrer that has a non-empty domain, that domain is used as
            // REFERRER. With a referrer whose domain is empty, the download's own domain is used
            // as FALLBACK. With no referrer at all, the own domain is used as DIRECT. An empty
            // result is stored as "unknown".
            if (download.hasReferrer()) {
                reportedDomain = download.getReferrerDomain();
                if (!TextUtils.isEmpty(reportedDomain)) {
                    domainSource = DomainSource.REFERRER;
                } else {
                    domainSource = DomainSource.FALLBACK;
                    reportedDomain = domain;
                }
            } else {
                reportedDomain = domain;
            }
            record.put(13, TextUtils.isEmpty(reportedDomain) ? "unknown" : reportedDomain);
            record.setDomainSource(domainSource);
            String method = download.getHttpMethod();
            // Only GET and POST are mapped. Any other method leaves the HTTP method unset.
            if ("GET".equals(method)) {
                record.setHttpMethod(HttpMethod.GET);
            } else if ("POST".equals(method)) {
                record.setHttpMethod(HttpMethod.POST);
            }
            // Maps the downloader name to a type. Only the direct-with-headers downloader also
            // records a header count. Unlisted names leave the type unset.
            switch (download.getDownloaderName()) {
                case "OBSP":
                    record.setDownloaderType(DownloaderType.OBSP);
                    break;
                case "direct (with headers)":
                    record.setDownloaderType(DownloaderType.DIRECT_WITH_HEADERS);
                    record.setHeaderInfo(download.getHeaderCount());
                    break;
                case "Webview":
                    record.setDownloaderType(DownloaderType.WEBVIEW);
                    break;
                default:
                    break;
            }
            // When a fallback exists, slot 9 records whether the OBSP downloader handled the
            // download.
            if (download.hasFallback()) {
                record.put(9, "OBSP".equals(download.getDownloaderName()));
            }
            if (download.redirected) {
                record.put(11, download.redirectCount);
            }
            record.put(26, download.connectionCount);
            // A failure record is attached only to downloads that did not complete. Content length
            // and bytes at failure use -1 as "unknown", so only values of 0 or more are written.
            if (!completed) {
                FailureRecord failure = this.owner.factory.newFailureRecord();
                DownloadError error = download.request.getError();
                if (error != null) {
                    failure.put(0, error.getDescription(AppContext.getContext()));
                }
                long contentLength = download.contentLength;
                if (contentLength > -1L) {
                    failure.put(4, contentLength);
                }
                long bytesAtFailure = download.bytesAtFailure;
                if (bytesAtFailure > -1L) {
                    failure.put(3, bytesAtFailure);
                }
                failure.put(1, download.getFailureReason());
                DownloadErrorCode lastError = download.getLastError();
                if (lastError != null) {
                    failure.setErrorCode(lastError.code);
                }
                record.setFailure(failure);
            }
            PendingError pendingError = download.pendingError;
            // The pending error code is written only when isReportable accepts it, whether or not
            // the download completed.
            if (pendingError != null && DownloadErrorCode.isReportable(pendingError.error)) {
                record.setErrorCode(pendingError.error.code);
            }
            record.put(22, download.isPrivate);
            this.owner.getEvents().getDownloadRecords().add(record);
        }
    }

    @Override
    @Subscribe
    public final void onPageShare(PageShareEvent event) {
        this.owner.getCounters().clearField(2);
    }

    @Override
    @Subscribe
    public final void onSafetyCheck(SafetyCheckEvent event) {
        // Any verdict other than UNSAFE, including unknown ones, is filed as a safe-site record.
        if (event.verdict == SafetyVerdict.UNSAFE) {
            UnsafeSiteRecord record = this.owner.factory.newUnsafeSiteRecord();
            record.setValue(event.value);
            this.owner.getEvents().getUnsafeSiteRecords().add(record);
        } else {
            SafeSiteRecord record = this.owner.factory.newSafeSiteRecord();
            record.setValue(event.value);
            this.owner.getEvents().getSafeSiteRecords().add(record);
        }
    }

    @Override
    @Subscribe
    public final void onSiteWarningShown(SiteWarningShownEvent event) {
        this.owner.getCounters().clearField(39);
    }

    @Override
    @Subscribe
    public final void onSiteWarningClosed(SiteWarningClosedEvent event) {
        this.owner.getCounters().clearField(38);
    }

    @Override
    @Subscribe
    public final void onSiteCheck(SiteCheckEvent event) {
        SiteCheckRecord record = this.owner.factory.newSiteCheckRecord();
        record.setUrl(event.url);
        // allowed is optional. When it is null the record leaves it unset instead of storing
        // false.
        if (event.allowed != null) {
            record.setAllowed(event.allowed.booleanValue());
        }
        this.owner.getEvents().getSiteCheckRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onSiteCheckTiming(SiteCheckTimingEvent event) {
        // TERTIARY shares the secondary list, as in onSessionRecord. Other connections are
        // dropped.
        switch (event.connection) {
            case PRIMARY:
                this.owner.getTimingData().getPrimarySiteCheckTimes().add(event.duration);
                break;
            case SECONDARY:
            case TERTIARY:
                this.owner.getTimingData().getSecondarySiteCheckTimes().add(event.duration);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onSiteWarningIgnored(SiteWarningIgnoredEvent event) {
        this.owner.getCounters().clearField(40);
    }

    @Override
    @Subscribe
    public final void onRating(RatingEvent event) {
        RatingRecord record = this.owner.factory.newRatingRecord();
        record.setRating(event.rating);
        record.setComment(event.comment);
        this.owner.getStats().getRatingRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onSearchPerformed(SearchPerformedEvent event) {
        // Counts slot 0 of the search-engine stats only when the engine's site name equals the
        // literal tested here. onSearchRequest uses slot 1 and onGoogleIconClicked slot 2 of the
        // same stats.
        if ("google".equals(Strings.getSiteName(event.engine.getUrl()))) {
            BinaryOspManager.getGoogleStats(this.owner).count(0);
        }
    }

    @Override
    @Subscribe
    public final void onVoiceSearch(VoiceSearchEvent event) {
        this.owner.getCounters().clearField(9);
    }

    @Override
    @Subscribe
    public final void onWallpaper(WallpaperEvent event) {
        BinaryOspManager.getUiStats(this.owner).putValue(11, event.value);
    }

    @Override
    @Subscribe
    public final void onExit(ExitEvent event) {
        // Kind 1 calls clearField on field 94 and kind 2 on field 95. Other kinds are ignored.
        switch (event.kind) {
            case 1:
                this.owner.getCounters().clearField(94);
                break;
            case 2:
                this.owner.getCounters().clearField(95);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onFavicon(FaviconEvent event) {
        this.owner.getCounters().clearField(67);
    }

    @Override
    @Subscribe
    public final void onFrequency(FrequencyEvent event) {
        FrequencyRecord record = this.owner.factory.newFrequencyRecord();
        record.setValue(event.value);
        this.owner.getEvents().getFrequencyRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onSyncAction(SyncActionEvent event) {
        ActionTally tally = BinaryOspManager.getActionTally(this.owner);
        // Actions 1 to 9 map to tally indexes 0 to 8, one below the action number. Other values
        // count nothing.
        switch (event.action) {
            case 1:
                tally.count(0);
                break;
            case 2:
                tally.count(1);
                break;
            case 3:
                tally.count(2);
                break;
            case 4:
                tally.count(3);
                break;
            case 5:
                tally.count(4);
                break;
            case 6:
                tally.count(5);
                break;
            case 7:
                tally.count(6);
                break;
            case 8:
                tally.count(7);
                break;
            case 9:
                tally.count(8);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onFullscreen(PageFullscreenEvent event) {
        // Entering fullscreen increments usage slot 7 and leaving it increments slot 8.
        this.owner.getOspData().getUsageRecord(this.owner.factory).increment(event.enabled ? 7 : 8);
    }

    @Override
    @Subscribe
    public final void onNewsOpened(NewsOpenedEvent event) {
        // Feed slot 1 counts opens and slot 0 (onNewsShown) counts impressions. Video items also
        // count on fields 81 and 82.
        BinaryOspManager.getFeedStats(this.owner).count(1);
        if ("video".equals(event.category)) {
            this.owner.getCounters().clearField(81);
        }
    }

    @Override
    @Subscribe
    public final void onArticleLoaded(ArticleLoadedEvent event) {
        this.owner.getTimingData().getArticleLoadTimes().add(event.duration);
    }

    @Override
    @Subscribe
    public final void onNewsShown(NewsShownEvent event) {
        BinaryOspManager.getFeedStats(this.owner).count(0);
        if ("video".equals(event.category)) {
            this.owner.getCounters().clearField(82);
        }
    }

    @Override
    @Subscribe
    public final void onNewsCategory(NewsCategoryEvent event) {
        CategoryStatsGroup group = BinaryOspManager.getNewsCategoryStats(this.owner);
        CategoryStats stats;
        // UNCATEGORIZED events share one stats object, created on first use. Feed types 1 and 2
        // keep per-category maps. Any other feed type returns without counting.
        if (event.feedType == FeedType.UNCATEGORIZED) {
            stats = group.getSingleStats();
            if (stats == null) {
                stats = this.owner.factory.newCategoryStats();
                group.setSingleStats(stats);
            }
        } else {
            Map<String, CategoryStats> map;
            switch (event.feedType) {
                case 1:
                    map = group.getPrimaryCategories();
                    break;
                case 2:
                    map = group.getSecondaryCategories();
                    break;
                default:
                    return;
            }
            String category = event.category;
            // A null category is filed under "topnews", so it shares stats with events that name
            // that category explicitly.
            if (category == null) {
                category = "topnews";
            }
            stats = map.get(category);
            if (stats == null) {
                stats = this.owner.factory.newCategoryStats();
                map.put(category, stats);
            }
        }
        // Action 1 is an impression with a shown time. Actions 2 to 4 all count as opens (index 1)
        // with an open time, and actions 3 and 4 also count index 2 or 3. For example, action 3
        // raises indexes 1 and 2 by one each.
        switch (event.action) {
            case 1:
                stats.countAction(0);
                stats.getShownTimes().add(event.duration);
                break;
            case 2:
                stats.countAction(1);
                stats.getOpenTimes().add(event.duration);
                break;
            case 3:
                stats.countAction(1);
                stats.countAction(2);
                stats.getOpenTimes().add(event.duration);
                break;
            case 4:
                stats.countAction(1);
                stats.countAction(3);
                stats.getOpenTimes().add(event.duration);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void onFeedLoaded(FeedLoadedEvent event) {
        this.owner.getTimingData().getFeedLoadTimes().add(event.duration);
    }

    @Override
    @Subscribe
    public final void onGeo(GeoEvent event) {
        GeoRecord record = this.owner.factory.newGeoRecord();
        record.setValue(event.value);
        this.owner.getEvents().getGeoRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onPartnerClicked(PartnerClickedEvent event) {
        BinaryOspManager.getPartnerStats(this.owner).count(1);
    }

    @Override
    @Subscribe
    public final void onPartnerShown(PartnerShownEvent event) {
        BinaryOspManager.getPartnerStats(this.owner).count(0);
    }

    @Override
    @Subscribe
    public final void onTimestamp(TimestampEvent event) {
        TimestampRecord record = this.owner.factory.newTimestampRecord();
        record.setTime(System.currentTimeMillis());
        this.owner.getEvents().getTimestampRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onMode(ModeEvent event) {
        ModeRecord record = this.owner.factory.newModeRecord();
        record.setValue(event.value);
        this.owner.getEvents().getModeRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onGestures(GesturesEvent event) {
        this.owner.getCounters().clearField(28);
    }

    @Override
    @Subscribe
    public final void onFacebookHomescreen(FacebookHomescreenEvent event) {
        // Saves the added flag before building the record, so the stored value is written even
        // though the record only goes into the stats list afterwards.
        this.owner.getStore().putBoolean("facebook_homescreen_added", Boolean.valueOf(event.added)).apply();
        FacebookHomescreenRecord record = this.owner.factory.newFacebookHomescreenRecord();
        record.put(0, event.offered);
        record.put(1, event.added);
        record.setSource(event.source);
        record.put(3, event.thirdValue);
        record.put(4, event.fourthValue);
        record.put(5, event.fifthValue);
        this.owner.getStats().getFacebookHomescreenRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onFacebookIconClicked(FacebookIconClickedEvent event) {
        BinaryOspManager.getFacebookIconStats(this.owner).increment();
        // Counts the icon click and labels the pending session's origin. onSessionStart keeps that
        // label when it runs later, unless a notification branch overwrites it.
        BinaryOspManager.pendingSessionOf(this.owner).putString(2, "fb homescreen icon");
    }

    @Override
    @Subscribe
    public final void onOffer(OfferEvent event) {
        OfferRecord record = this.owner.factory.newOfferRecord();
        record.setOfferId(event.offerId);
        record.setAction(event.action);
        this.owner.getEvents().getOfferRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onOfferShown(OfferShownEvent event) {
        OfferShownRecord record = this.owner.factory.newOfferShownRecord();
        record.setOfferId(event.offerId);
        // Slot 1 is always true for shown offers. The value and action come from the event.
        record.put(1, true);
        record.put(2, event.value);
        record.setAction(event.action);
        this.owner.getStats().getOfferShownRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onGroupCounter(GroupCounterEvent event) {
        // counter stays null when the target is 2 and the channel is unknown, and then the action
        // is ignored. An unknown target returns at once.
        GroupCounter counter = null;
        switch (event.target) {
            case 1:
                counter = GroupCounter.of(BinaryOspManager.getFacebookPushStats(this.owner));
                break;
            case 2:
                // For target 2, the sticky flag chooses between two families of five channel
                // counters. The break after the sticky switch keeps it from falling into the
                // regular switch.
                if (event.sticky) {
                    switch (event.channel) {
                        case 1:
                            counter = GroupCounter.of(BinaryOspManager.getStickyNewsStats(this.owner));
                            break;
                        case 2:
                            counter = GroupCounter.of(BinaryOspManager.getStickyVideoStats(this.owner));
                            break;
                        case 3:
                            counter = GroupCounter.of(BinaryOspManager.getStickySocialStats(this.owner));
                            break;
                        case 4:
                            counter = GroupCounter.of(BinaryOspManager.getStickyPromoStats(this.owner));
                            break;
                        case 5:
                            counter = GroupCounter.of(BinaryOspManager.getStickySystemStats(this.owner));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                switch (event.channel) {
                    case 1:
                        counter = GroupCounter.of(BinaryOspManager.getRegularNewsStats(this.owner));
                        break;
                    case 2:
                        counter = GroupCounter.of(BinaryOspManager.getRegularVideoStats(this.owner));
                        break;
                    case 3:
                        counter = GroupCounter.of(BinaryOspManager.getRegularSocialStats(this.owner));
                        break;
                    case 4:
                        counter = GroupCounter.of(BinaryOspManager.getRegularPromoStats(this.owner));
                        break;
                    case 5:
                        counter = GroupCounter.of(BinaryOspManager.getRegularSystemStats(this.owner));
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                counter = GroupCounter.of(BinaryOspManager.getOfflinePushStats(this.owner));
                break;
            default:
                return;
        }
        if (counter != null) {
            // Action 1 records shown, 2 opened, 3 a value and 4 dismissed. Other actions leave the
            // counter untouched.
            switch (event.action) {
                case 1:
                    counter.recordShown();
                    break;
                case 2:
                    counter.recordOpened();
                    break;
                case 3:
                    counter.recordValue(event.value);
                    break;
                case 4:
                    counter.recordDismissed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Subscribe
    public final void onPush(PushEvent event) {
        PushRecord record = this.owner.factory.newPushRecord();
        record.setType(event.type);
        record.setSource(event.source);
        record.setChannel(event.channel);
        record.put(5, event.value);
        // The four counts are written only for INLINE and EXPANDED pushes. The payload is written
        // only for SERVER pushes, and the position for LOCAL and SERVER pushes.
        if (event.type == PushType.INLINE || event.type == PushType.EXPANDED) {
            record.put(9, event.firstCount);
            record.put(12, event.secondCount);
            record.put(6, event.thirdCount);
            record.put(4, event.fourthCount);
        }
        if (event.source == PushSource.SERVER) {
            record.setPayload(event.payload);
        }
        if (event.details != null) {
            record.setDetails(event.details);
        }
        if (event.source == PushSource.LOCAL || event.source == PushSource.SERVER) {
            record.put(2, event.position);
        }
        // An empty or null title is left unset.
        if (!TextUtils.isEmpty(event.title)) {
            record.setTitle(event.title);
        }
        this.owner.getEvents().getPushRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onPushToken(PushTokenEvent event) {
        PushTokenRecord record = this.owner.factory.newPushTokenRecord();
        record.setToken(event.token);
        record.setProvider(event.provider);
        this.owner.getStats().getPushTokenRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onPanelOpened(PanelOpenedEvent event) {
        this.owner.getCounters().clearField(64);
    }

    @Override
    @Subscribe
    public final void onPanelListOpened(PanelListOpenedEvent event) {
        this.owner.getCounters().clearField(15);
    }

    @Override
    @Subscribe
    public final void onPurchase(PurchaseEvent event) {
        PurchaseRecord record = this.owner.factory.newPurchaseRecord();
        record.setProduct(event.product);
        record.setPrice(event.price);
        record.setPurchaseState(BinaryOspManager.toPurchaseState(event.state));
        record.setCurrency(event.currency);
        record.put(1, event.firstValue);
        record.put(2, event.secondValue);
        record.setSource(event.source);
        this.owner.getStats().getPurchaseRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onQuickAccess(QuickAccessEvent event) {
        // The list is fetched first, but an unknown action returns before the record is added, so
        // the list does not grow.
        List quickAccessRecords = BinaryOspManager.getQuickAccessRecords(this.owner);
        QuickAccessRecord record = this.owner.factory.newQuickAccessRecord();
        QuickAccessAction action;
        switch (event.action) {
            case 1:
                action = QuickAccessAction.ADDED;
                break;
            case 2:
                action = QuickAccessAction.REMOVED;
                break;
            case 3:
                action = QuickAccessAction.MOVED;
                break;
            default:
                return;
        }
        record.setAction(action);
        record.setValue(event.value);
        quickAccessRecords.add(record);
    }

    @Override
    @Subscribe
    public final void onRange(RangeEvent event) {
        // Start and end go into two parallel lists, so the entries at the same index belong to the
        // same range.
        this.owner.getOspData().getStartTimes().add(event.start);
        this.owner.getOspData().getEndTimes().add(event.end);
    }

    @Override
    @Subscribe
    public final void onRateDialogShown(RateDialogShownEvent event) {
        this.owner.getCounters().clearField(45);
    }

    @Override
    @Subscribe
    public final void onRateDialogAccepted(RateDialogAcceptedEvent event) {
        this.owner.getCounters().clearField(68);
    }

    @Override
    @Subscribe
    public final void onRateDialogDeclined(RateDialogDeclinedEvent event) {
        this.owner.getCounters().clearField(73);
    }

    @Override
    @Subscribe
    public final void onGoogleIconClicked(GoogleIconClickedEvent event) {
        BinaryOspManager.getGoogleStats(this.owner).count(2);
        // Counts slot 2 of the search-engine stats and sets the pending origin, which
        // onSessionStart keeps when it later finds an origin already present.
        BinaryOspManager.pendingSessionOf(this.owner).putString(2, "google homescreen icon");
    }

    @Override
    @Subscribe
    public final void onHintShown(HintShownEvent event) {
        Catalog catalog = this.owner.getCounters();
        // Only two hint names act. The start-page tabs hint reports the tabs through the owner
        // instead of counting a field.
        if (event.name.equals("night_mode")) {
            catalog.clearField(49);
        } else if (event.name.equals("start_page_tabs")) {
            BinaryOspManager.reportStartPageTabs(this.owner);
        }
    }

    @Override
    @Subscribe
    public final void onHistoryCleared(HistoryClearedEvent event) {
        this.owner.getCounters().clearField(22);
    }

    @Override
    @Subscribe
    public final void onHistoryItemDeleted(HistoryItemDeletedEvent event) {
        this.owner.getCounters().clearField(11);
    }

    @Override
    @Subscribe
    public final void onHistoryOpened(HistoryOpenedEvent event) {
        this.owner.getCounters().clearField(10);
    }

    @Override
    @Subscribe
    public final void onSearchRequest(SearchRequestEvent event) {
        // Counts slot 1 of the search-engine stats when the request URL's site name matches the
        // literal, then always builds a request record.
        if ("google".equals(Strings.getSiteName(event.url))) {
            BinaryOspManager.getGoogleStats(this.owner).count(1);
        }
        SearchRequestRecord record = this.owner.factory.newSearchRequestRecord();
        SearchTriggerType triggerType;
        // Unlisted triggers map to OTHER. Scope 1 is PRIVATE and every other scope is DEFAULT.
        switch (event.trigger) {
            case TYPED:
                triggerType = SearchTriggerType.TYPED;
                break;
            case SUGGESTION:
                triggerType = SearchTriggerType.SUGGESTION;
                break;
            case VOICE:
                triggerType = SearchTriggerType.VOICE;
                break;
            case IMAGE:
                triggerType = SearchTriggerType.IMAGE;
                break;
            case LINK:
                triggerType = SearchTriggerType.LINK;
                break;
            case WIDGET:
                triggerType = SearchTriggerType.WIDGET;
                break;
            default:
                triggerType = SearchTriggerType.OTHER;
                break;
        }
        record.setTriggerType(triggerType);
        SearchScope scope;
        switch (event.scope) {
            case 1:
                scope = SearchScope.PRIVATE;
                break;
            default:
                scope = SearchScope.DEFAULT;
                break;
        }
        record.setScope(scope);
        record.setQuery(event.query);
        this.owner.getEvents().getSearchRequestRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onStartPageSectionOpened(StartPageSectionOpenedEvent event) {
        this.owner.getCounters().clearField(41);
    }

    @Override
    @Subscribe
    public final void onStartPageSectionClosed(StartPageSectionClosedEvent event) {
        this.owner.getCounters().clearField(42);
    }

    @Override
    @Subscribe
    public final void onFeedRefreshed(FeedRefreshedEvent event) {
        BinaryOspManager.getFeedStats(this.owner).count(2);
    }

    @Override
    @Subscribe
    public final void onStartPageSwiped(StartPageSwipedEvent event) {
        this.owner.getCounters().clearField(44);
    }

    @Override
    @Subscribe
    public final void onStartPageScrolled(StartPageScrolledEvent event) {
        this.owner.getCounters().clearField(43);
    }

    @Override
    @Subscribe
    public final void onStartPageEdited(StartPageEditedEvent event) {
        this.owner.getCounters().clearField(46);
    }

    @Override
    @Subscribe
    public final void onStartPageReset(StartPageResetEvent event) {
        this.owner.getCounters().clearField(47);
    }

    @Override
    @Subscribe
    public final void onStartPageTabsChanged(StartPageTabsChangedEvent event) {
        BinaryOspManager.reportStartPageTabs(this.owner);
    }

    @Override
    @Subscribe
    public final void onFirstFlagSet(FirstFlagEvent event) {
        // Sets key 12, which onSessionCounter resets to false at the start of each session.
        this.owner.getOspData().put(12, true);
    }

    @Override
    @Subscribe
    public final void onTimingValue(TimingValueEvent event) {
        // Overwrites key 14, so only the latest value in a session remains. onSessionCounter
        // resets it to 0.
        this.owner.getOspData().put(14, event.value);
    }

    @Override
    @Subscribe
    public final void onNamedTimings(NamedTimingsEvent event) {
        // Groups durations by timing name and creates a list the first time a name appears. Events
        // keep their order within each name.
        Map<String, List<Long>> map = this.owner.getOspData().getNamedTimings();
        for (NamedTiming timing : event.timings) {
            List<Long> list = map.get(timing.name);
            if (list == null) {
                list = new ArrayList<>();
                map.put(timing.name, list);
            }
            list.add(Long.valueOf(timing.duration));
        }
    }

    @Override
    @Subscribe
    public final void onSecondFlagSet(SecondFlagEvent event) {
        this.owner.getOspData().put(13, true);
    }

    @Override
    @Subscribe
    public final void onHeaderShown(HeaderShownEvent event) {
        this.owner.getCounters().clearField(74);
    }

    @Override
    @Subscribe
    public final void onHeaderClicked(HeaderClickedEvent event) {
        this.owner.getCounters().clearField(75);
    }

    @Override
    @Subscribe
    public final void onHeaderClosed(HeaderClosedEvent event) {
        this.owner.getCounters().clearField(85);
    }

    @Override
    @Subscribe
    public final void onLinkLongPressed(LinkLongPressedEvent event) {
        this.owner.getCounters().clearField(76);
    }

    @Override
    @Subscribe
    public final void onHeadsUp(HeadsUpEvent event) {
        HeadsUpRecord record = this.owner.factory.newHeadsUpRecord();
        record.setValue(event.value);
        this.owner.getStats().getHeadsUpRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onNightModeToggled(NightModeToggledEvent event) {
        this.owner.getCounters().clearField(32);
    }

    @Override
    @Subscribe
    public final void onHistoryQuery(HistoryQueryEvent event) {
        HistoryQueryRecord record = this.owner.factory.newHistoryQueryRecord();
        record.setValue(event.value);
        this.owner.getStats().getHistoryQueryRecords().add(record);
    }

    @Override
    @Subscribe
    public final void onInstall(InstallEvent event) {
        // Takes the "startup#ui" elapsed value without recording it, then persists the retry count
        // asynchronously.
        this.startupTimer.takeElapsed("startup#ui");
        this.owner.getStore().putInt("install_retry_count", event.retryCount).apply();
    }

    @Override
    @Subscribe
    public final void onLanguageDialog(LanguageDialogEvent event) {
        this.owner.getStore().putInt("startup_language_dialog_status", event.status.value).apply();
    }

    @Override
    @Subscribe
    public final void onFeatureToggle(FeatureToggleEvent event) {
        // Creates the feature's state on first use. Change 1 counts index 0 and change 2 counts
        // index 1. The key is written to runtime slot 45 even when the change value is unknown.
        Map<String, FeatureState> states = this.owner.getCounters().getFeatureStates();
        FeatureState state = states.get(event.key);
        if (state == null) {
            state = this.owner.factory.newFeatureState();
            states.put(event.key, state);
        }
        switch (event.change) {
            case 1:
                state.countChange(0);
                break;
            case 2:
                state.countChange(1);
                break;
            default:
                break;
        }
        this.owner.getRuntimeInfo().put(45, event.key);
    }

    @Override
    @Subscribe
    public final void onClientState(ClientStateEvent event) {
        RuntimeReport runtimeReport = this.owner.getRuntimeInfo();
        AppContext.getClientState();
        // Writes the current client state into runtime slot 18.
        runtimeReport.put(18, ClientState.getCurrentState());
    }

    @Override
    @Subscribe
    public final void onUrlCopied(UrlCopiedEvent event) {
        this.owner.getCounters().clearField(14);
    }

    @Override
    @Subscribe
    public final void onUrlPasted(UrlPastedEvent event) {
        this.owner.getCounters().clearField(13);
    }

    @Override
    @Subscribe
    public final void onPageStored(PageStoredEvent event) {
        if (currentPage != null && currentPage.isStoredPage() && currentPage.getUrl() != null) {
            Uri uri = Uri.parse(currentPage.getUrl());
            String lastPathSegment = uri.getLastPathSegment();
            String authority = uri.getAuthority();
            if (!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(lastPathSegment) && seenLastSegments.add(lastPathSegment)) {
                this.owner.getOspData().getVisitedPaths().add(authority + "/" + lastPathSegment);
            }
        }
        // The byte total in counter 16 grows for every stored page, whether or not a path was
        // added.
        this.owner.getCounters().setLong(16, this.owner.getCounters().getLong(16) + event.bytes);
    }

    @Override
    @Subscribe
    public final void onPageStoreFlag(PageStoreFlagEvent event) {
        // Sets OSP key 45 to true.
        this.owner.getOspData().put(45, true);
    }

    @Override
    @Subscribe
    public final void onSearchBarRecord(SearchBarRecord event) {
    }

    @Override
    @Subscribe
    public final void onSecondaryItem(SecondaryItemEvent event) {
        // Mirrors onPrimaryItem for secondary items: a positive count adds to counter 93 and
        // resets the dedup, and otherwise only an item that differs from the previous one is
        // reported.
        if (event.count > 0) {
            lastSecondaryItem = null;
            Catalog catalog = this.owner.getCounters();
            catalog.setLong(93, catalog.getLong(93) + event.count);
        } else if (lastSecondaryItem != event.item) {
            lastSecondaryItem = event.item;
            BinaryOspManager.reportItem(this.owner, ItemKind.SECONDARY, event.item);
        }
    }

    @Override
    @Subscribe
    public final void onMediaOpened(MediaOpenedEvent event) {
        Catalog catalog = this.owner.getCounters();
        // Takes the text after the last '.' (char 46), lower-cased with a fixed locale. For
        // example, "clip.M3U8" gives "m3u8". A name without a dot gives the empty string.
        int n = event.fileName.lastIndexOf(46);
        String string = n != -1 ? event.fileName.substring(n + 1).toLowerCase(Locale.US) : "";
        // Playlists only call clearField on field 86, and only when uncompressed, then return
        // before any compression counting.
        if (string.equals("m3u") || string.equals("m3u8")) {
            if (!event.compressed) {
                catalog.clearField(86);
            }
            return;
        }
        if (!event.compressed) {
            catalog.clearField(87);
        }
        // With video compression on, a compressed open lowers counter 84 by one if it is positive
        // and then calls clearField on field 83. An uncompressed open calls clearField on field
        // 84. For example, 84 at 2 becomes 1 on a compressed open.
        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        if (settingsManager.getBoolean("video_compression")) {
            if (event.compressed) {
                long count = catalog.getLong(84);
                if (count > 0) {
                    catalog.setLong(84, count - 1);
                }
                catalog.clearField(83);
            } else {
                catalog.clearField(84);
            }
        }

    }

}
