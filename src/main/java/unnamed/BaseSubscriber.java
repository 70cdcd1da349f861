package unnamed;

/**
 * The bus events the usage statistics subscriber handles, one onEvent overload per event type.
 */
public abstract class BaseSubscriber {
    public abstract void onEvent(Notice event);

    public abstract void onEvent(CategoryDepthEvent event);

    public abstract void onEvent(StatsEvent event);

    public abstract void onEvent(StatsFlushEvent event);

    public abstract void onEvent(StatsClearEvent event);

    public abstract void onEvent(AudioEvent event);

    public abstract void onEvent(ReadyEvent event);

    public abstract void onEvent(NavigationCommittedEvent event);

    public abstract void onEvent(IdWrapper event);

    public abstract void onEvent(StartListener event);

    public abstract void onEvent(PageEvent event);

    public abstract void onEvent(EdgeEvent event);

    public abstract void onEvent(SessionStartEvent event);

    public abstract void onEvent(SessionEndEvent event);

    public abstract void onEvent(WindowSizeEvent event);

    public abstract void onEvent(ScreenSizeEvent event);

    public abstract void onEvent(CloseEvent event);

    public abstract void onEvent(BadgeClickEvent event);

    public abstract void onEvent(BadgeUpdateEvent event);

    public abstract void onEvent(StatsSettingChanged event);

    public abstract void onEvent(GalleryOpenEvent event);

    public abstract void onEvent(GalleryCloseEvent event);

    public abstract void onEvent(GalleryPlayEvent event);

    public abstract void onEvent(VideoShownEvent event);

    public abstract void onEvent(VideoHiddenEvent event);

    public abstract void onEvent(RateDialogShownEvent event);

    public abstract void onEvent(PlayerStopEvent event);

    public abstract void onEvent(FullscreenEvent event);

    public abstract void onEvent(FullscreenExitEvent event);

    public abstract void onEvent(PipEvent event);

    public abstract void onEvent(EditorOpenEvent event);

    public abstract void onEvent(EditorCloseEvent event);

    public abstract void onEvent(FragmentTransitionOptions event);

    public abstract void onEvent(HomescreenGoogleEvent event);

    public abstract void onEvent(GoogleShortcutEvent event);

    public abstract void onEvent(FacebookShortcutEvent event);

    public abstract void onEvent(GameHubHomescreenEvent event);

    public abstract void onEvent(OperaShortcutEvent event);

    public abstract void onEvent(HomescreenUnknownEvent event);

    public abstract void onEvent(HomescreenShortcutEvent event);

    public abstract void onEvent(PlainTabWrapper event);

    public abstract void onEvent(ScrollAmountEvent event);

    public abstract void onEvent(AdsBlockedEvent event);

    public abstract void onEvent(AppLaunchEvent event);

    public abstract void onEvent(IdleEvent event);

    public abstract void onEvent(ImageLoadedEvent event);

    public abstract void onEvent(TimedCountedAdEvent event);

    public abstract void onEvent(ContextAdEvent event);

    public abstract void onEvent(FlaggedAdEventA event);

    public abstract void onEvent(FlaggedAdEventB event);

    public abstract void onEvent(SimpleAdEvent event);

    public abstract void onEvent(ReportedAdEvent event);

    public abstract void onEvent(DataReceivedEvent event);

    public abstract void onEvent(DataSavedEvent event);

    public abstract void onEvent(TabEventCount event);

    public abstract void onEvent(TabAddEvent event);

    public abstract void onEvent(TabCountEvent event);

    public abstract void onEvent(TimeSpentEvent event);

    public abstract void onEvent(LatencyEvent event);

    public abstract void onEvent(LoadEvent event);

    public abstract void onEvent(RequestStatsEvent event);

    public abstract void onEvent(RequestConfig event);

    public abstract void onEvent(MetricEvent event);

    public abstract void onEvent(CardActionEvent event);

    public abstract void onEvent(RequestTimeEvent event);

    public abstract void onEvent(ServicesReadyEvent event);

    public abstract void onEvent(ArticleCountEvent event);

    public abstract void onEvent(SettingChangedEvent event);

    public abstract void onEvent(LoginEvent event);

    public abstract void onEvent(LinkCopiedEvent event);

    public abstract void onEvent(ResetEvent event);

    public abstract void onEvent(MenuActionEvent event);

    public abstract void onEvent(FactoryEvent event);

    public abstract void onEvent(TypeEvent event);

    public abstract void onEvent(ExtraEvent event);

    public abstract void onEvent(TabEvent event);

    public abstract void onEvent(UsageEvent2 event);

    public abstract void onEvent(TapEvent event);

    public abstract void onEvent(BookmarkEvent event);

    public abstract void onEvent(DownloadEvent event);

    public abstract void onEvent(BookmarkAttachEvent event);

    public abstract void onEvent(FileEvent event);

    public abstract void onEvent(VideoDetailVisibilityEvent event);

    public abstract void onEvent(SyncEvent event);

    public abstract void onEvent(BackForwardEvent event);

    public abstract void onEvent(NoteEvent event);

    public abstract void onEvent(ActionEvent event);

    public abstract void onEvent(FilterEvent event);

    public abstract void onEvent(DrawEvent event);

    public abstract void onEvent(EventCount event);

    public abstract void onEvent(PreloadEvent event);

    public abstract void onEvent(ModeChangeEvent event);

    public abstract void onEvent(ModeEvent event);

    public abstract void onEvent(SessionTimeoutEvent event);

    public abstract void onEvent(UrlEvent event);

    public abstract void onEvent(InstallEvent event);

    public abstract void onEvent(StartupEvent event);

    public abstract void onEvent(NewsReadyEvent event);

    public abstract void onEvent(ProviderLoginEvent event);

    public abstract void onEvent(LanguageCardShownEvent event);

    public abstract void onEvent(LanguageChoiceEvent event);

    public abstract void onEvent(ClearDataEvent event);

    public abstract void onEvent(SettingsEvent event);

    public abstract void onEvent(SuggestionEvent event);

    public abstract void onEvent(FbEvent event);

    public abstract void onEvent(TabFocusEvent event);

    public abstract void onEvent(SettingsUpdateEvent event);

    public abstract void onEvent(PushDialogEvent event);

    public abstract void onEvent(QueueEvent event);

    public abstract void onEvent(NoticeStatEvent event);

    public abstract void onEvent(ReferrerEvent event);

    public abstract void onEvent(CopyLinkEvent event);

    public abstract void onEvent(LanguageCheckEvent event);

    public abstract void onEvent(FacebookHomescreenEvent event);

    public abstract void onEvent(PrivacyShownEvent event);

    public abstract void onEvent(PrivacyHiddenEvent event);

    public abstract void onEvent(AppboyEventHolder event);

    public abstract void onEvent(OnboardingStepEvent event);

    public abstract void onEvent(DownloadDurationEvent event);

    public abstract void onEvent(PageLoadTimeEvent event);

    public abstract void onEvent(SessionCounterEvent event);

    public abstract void onEvent(DownloadFinishedEvent event);

    public abstract void onEvent(SearchPerformedEvent event);

    public abstract void onEvent(VideoSourceEvent event);

    public abstract void onEvent(AudioSourceEvent event);

    public abstract void onEvent(ScreenshotEvent event);

    public abstract void onEvent(SharedEvent event);

    public abstract void onEvent(PrintEvent event);

    public abstract void onEvent(SearchCountEvent event);

    public abstract void onEvent(BlockedContentEvent event);

    public abstract void onEvent(SearchSuggestionsEvent event);

    public abstract void onEvent(DebugEvent event);

    public abstract void onEvent(PromptEvent event);

    public abstract void onEvent(SyncSetupEvent event);

    public abstract void onEvent(SyncErrorEvent event);

    public abstract void onEvent(InstallSourceEvent event);

    public abstract void onEvent(DownloadDialogEvent event);

    public abstract void onEvent(DownloadActionEvent event);

    public abstract void onEvent(InterstitialEvent event);

    public abstract void onEvent(SafeBrowsingEvent event);

    public abstract void onEvent(FileOpenEvent event);

    public abstract void onEvent(TabHistoryEvent event);

    public abstract void onEvent(NewsSourceEvent event);

    public abstract void onEvent(StartupMetricsEvent event);

    public abstract void onEvent(ThemeEvent event);

    public abstract void onEvent(PushPermissionEvent event);

    public abstract void onEvent(LocationPermissionEvent event);

    public abstract void onEvent(SavingsModeEvent event);

    public abstract void onEvent(OfflinePageEvent event);

    public abstract void onEvent(OpenPageEvent event);

    public abstract void onEvent(ContextMenuEvent event);

    public abstract void onEvent(WelcomeEvent event);

    public abstract void onEvent(SearchEvent event);

    public abstract void onEvent(AutofillShownEvent event);

    public abstract void onEvent(AutofillUsedEvent event);

    public abstract void onEvent(HelpEvent event);

    public abstract void onEvent(SuggestionTapEvent event);

    public abstract void onEvent(ArticleViewEvent event);

    public abstract void onEvent(ArticleShareEvent event);

    public abstract void onEvent(PushReceivedEvent event);

    public abstract void onEvent(PushOpenedEvent event);

    public abstract void onEvent(NavigationEntry event);

    public abstract void onEvent(VoiceSearchEvent event);
}
