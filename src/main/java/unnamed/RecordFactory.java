package unnamed;

/**
 * Makes the usage statistics records of an OspStatsProvider. Each record it makes reports its field
 * changes to the manager's listener, which counts them toward the next save.
 */
public class RecordFactory extends TypeRegistry {
    private final BaseListener listener;

    RecordFactory(BaseListener listener) {
        this.listener = listener;
    }

    /** The listener the records this factory makes report to. */
    final BaseListener listener() {
        return listener;
    }

    private <T extends RecordBase> T attach(T record) {
        record.listener = listener;
        return record;
    }

    /** A new, empty session record. */
    public final RecordMessage build() {
        return attach(new DefaultRecordMessage());
    }

    public final RouteRecord newRoute() {
        return attach(new RouteRecord());
    }

    public final ToggleSettings newToggleSettings() {
        return attach(new ToggleSettings());
    }

    public final StepRecord newStepRecord() {
        return attach(new StepRecord());
    }

    public final CodeRecord newCodeRecord() {
        return attach(new CodeRecord());
    }

    public final ClearRecord newClearRecord() {
        return attach(new ClearRecord());
    }

    public final LongValue newLongValue() {
        return attach(new LongValue());
    }

    public final ValueListRecord newValueListRecord() {
        return attach(new ValueListRecord());
    }

    public final ProviderRecord newProviderRecord() {
        return attach(new ProviderRecord());
    }

    public final MessageIndex newCounters() {
        return attach(new MessageIndex());
    }

    public final FeatureStats newFeatureStats() {
        return attach(new FeatureStats());
    }

    public final CounterLog newCounterLog() {
        return attach(new CounterLog());
    }

    public final PrefsDump newPrefsDump() {
        return attach(new PrefsDump());
    }

    public final ThemeRecord newThemeRecord() {
        return attach(new ThemeRecord());
    }

    public final BlockedContentRecord newBlockedContentRecord() {
        return attach(new BlockedContentRecord());
    }

    public final ModeRecord newModeRecord() {
        return attach(new ModeRecord());
    }

    public final TextRecord newTextRecord() {
        return attach(new TextRecord());
    }

    public final SyncSetupRecord newSyncSetupRecord() {
        return attach(new SyncSetupRecord());
    }

    public final SyncErrorRecord newSyncErrorRecord() {
        return attach(new SyncErrorRecord());
    }

    public final InstallSourceRecord newInstallSourceRecord() {
        return attach(new InstallSourceRecord());
    }

    public final UnsafeSiteRecord newUnsafeSiteRecord() {
        return attach(new UnsafeSiteRecord());
    }

    public final SafeSiteRecord newSafeSiteRecord() {
        return attach(new SafeSiteRecord());
    }

    public final FileOpenRecord newFileOpenRecord() {
        return attach(new FileOpenRecord());
    }

    public final CountRecord newCountRecord() {
        return attach(new CountRecord());
    }

    public final StartupMetricsRecord newStartupMetricsRecord() {
        return attach(new StartupMetricsRecord());
    }

    public final SavingsModeRecord newSavingsModeRecord() {
        return attach(new SavingsModeRecord());
    }

    public final OfflinePageRecord newOfflinePageRecord() {
        return attach(new OfflinePageRecord());
    }

    public final WelcomeRecord newWelcomeRecord() {
        return attach(new WelcomeRecord());
    }

    public final HelpRecord newHelpRecord() {
        return attach(new HelpRecord());
    }

    public final PushReceivedRecord newPushReceivedRecord() {
        return attach(new PushReceivedRecord());
    }

    public final PushOpenedRecord newPushOpenedRecord() {
        return attach(new PushOpenedRecord());
    }

    public final VoiceSearchRecord newVoiceSearchRecord() {
        return attach(new VoiceSearchRecord());
    }

    public final InterstitialRecord newInterstitialRecord() {
        return attach(new InterstitialRecord());
    }

    public final ShortcutRecord getShortcutRecord() {
        return attach(new ShortcutRecord());
    }

    public final TimingRecord newTimingRecord() {
        return attach(new TimingRecord());
    }

    public final LinkActionRecord newLinkActionRecord() {
        return attach(new LinkActionRecord());
    }

    public final ImageActionRecord newImageActionRecord() {
        return attach(new ImageActionRecord());
    }

    public final Sample newSample() {
        return attach(new Sample());
    }

    public final Link newLink() {
        return attach(new Link());
    }

    public final WindowSizeRecord newWindowSizeRecord() {
        return attach(new WindowSizeRecord());
    }

    public final PrivacyOptions newPrivacyOptions() {
        return attach(new PrivacyOptions());
    }

    public final ArrayInfo newDeviceInfo() {
        return attach(new ArrayInfo());
    }

    public final SearchReport newSearchReport() {
        return attach(new SearchReport());
    }

    public final ClassFileBody newSettings() {
        return attach(new ClassFileBody());
    }

    public final InstalledAppsRecord newInstalledApps() {
        return attach(new InstalledAppsRecord());
    }

    public final Record newNetwork() {
        return attach(new Record());
    }

    public final CounterMessage newTabCounts() {
        return attach(new CounterMessage());
    }

    public final Manifest newManifest() {
        return attach(new Manifest());
    }

    public final Catalog newCatalog() {
        return attach(new Catalog());
    }

    public final Histogram newHistogram() {
        return attach(new Histogram());
    }

    public final ReferrerRecord getReferrerRecord() {
        return attach(new ReferrerRecord());
    }

    public final CampaignTextRecord newCampaignTextRecord() {
        return attach(new CampaignTextRecord());
    }

    public final DialogRecord getDialogRecord() {
        return attach(new DialogRecord());
    }

    public final LongListRecord newLongListRecord() {
        return attach(new LongListRecord());
    }

    public final ElementRecord newTimer() {
        return attach(new ElementRecord());
    }

    public final PreferenceEntry newPreferenceEntry() {
        return attach(new PreferenceEntry());
    }

    public final SearchResultsRecord newSearchResultsRecord() {
        return attach(new SearchResultsRecord());
    }

    public final SearchResultRecord newSearchResultRecord() {
        return attach(new SearchResultRecord());
    }

    public final SearchClickRecord newSearchClickRecord() {
        return attach(new SearchClickRecord());
    }

    public final EngineRecord newEngineRecord() {
        return attach(new EngineRecord());
    }

    public final PromptRecord newPromptRecord() {
        return attach(new PromptRecord());
    }

    public final DownloadDialogRecord newDownloadDialogRecord() {
        return attach(new DownloadDialogRecord());
    }

    public final DownloadRecord newDownloadRecord() {
        return attach(new DownloadRecord());
    }

    public final FailureRecord newFailureRecord() {
        return attach(new FailureRecord());
    }

    public final DownloadActionRecord newDownloadActionRecord() {
        return attach(new DownloadActionRecord());
    }

    public final SourceCounter newSourceCounter() {
        return attach(new SourceCounter());
    }

    public final NewsSourceStats newNewsSourceStats() {
        return attach(new NewsSourceStats());
    }

    public final ExceptionTable newExceptionTable() {
        return attach(new ExceptionTable());
    }

    public final SampleBatch newSampleBatch() {
        return attach(new SampleBatch());
    }

    public final MetricBatch newMetricBatch() {
        return attach(new MetricBatch());
    }

    public final LongAndList newLongAndList() {
        return attach(new LongAndList());
    }

    public final IdList newIdList() {
        return attach(new IdList());
    }

    public final MiscStats newMiscStats() {
        return attach(new MiscStats());
    }

    public final CounterDetails newCounterDetails() {
        return attach(new CounterDetails());
    }

    public final UiStats newUiStats() {
        return attach(new UiStats());
    }

    public final ErrorStats newErrorStats() {
        return attach(new ErrorStats());
    }

    public final PushStats newPushStats() {
        return attach(new PushStats());
    }

    public final EntryStats newEntryStats() {
        return attach(new EntryStats());
    }

    public final NetworkEventRecord newNetworkEvent() {
        return attach(new NetworkEventRecord());
    }

    public final AdStats newAdStats() {
        return attach(new AdStats());
    }

    public final AdStatsInfo newAdStatsInfo() {
        return attach(new AdStatsInfo());
    }

    public final AdRequestStats newAdRequestStats() {
        return attach(new AdRequestStats());
    }

    public final AdClickStats newAdClickStats() {
        return attach(new AdClickStats());
    }

    public final SourceStats newSourceStats() {
        return attach(new SourceStats());
    }

    public final SessionFlags newSessionFlags() {
        return attach(new SessionFlags());
    }

    public final ItemStats newItemStats() {
        return attach(new ItemStats());
    }

    public final RequestStats newRequestStats() {
        return attach(new RequestStats());
    }

    public final TransitionLog newTransitionLog() {
        return attach(new TransitionLog());
    }

    public final TransitionRecord newTransition() {
        return attach(new TransitionRecord());
    }

    public final CounterBlock newCounterBlock(int size) {
        return attach(new CounterBlock(size));
    }

    public final ArticleViewRecord newArticleViewRecord() {
        return attach(new ArticleViewRecord());
    }

    public final MessageSignature newMessageSignature() {
        return attach(new MessageSignature());
    }

    public final SessionCounters newSessionCounters() {
        return attach(new SessionCounters());
    }

    public final OnboardingRecord newOnboardingRecord() {
        return attach(new OnboardingRecord());
    }

    public final MessageProperty newMessageProperty() {
        return attach(new MessageProperty());
    }

    public final Attribute getAttribute() {
        return attach(new Attribute());
    }

    public final CardActionRecord newCardActionRecord() {
        return attach(new CardActionRecord());
    }

    public final SearchRecord newSearchRecord() {
        return attach(new SearchRecord());
    }

    public final SuggestionRecord newSuggestionRecord() {
        return attach(new SuggestionRecord());
    }

    public final SettingsEntry getSettingsEntry() {
        return attach(new SettingsEntry());
    }

    public final RequestRecord newRequestRecord() {
        return attach(new RequestRecord());
    }

    public final DataRecord newDataRecord() {
        return attach(new DataRecord());
    }

    public final Report newReport() {
        return attach(new Report());
    }
}
