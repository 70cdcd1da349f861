/*
 * Turns bus events into AnalyticsTracker.reportEvent calls, one handler per event type, choosing
 * the AnalyticsEvent and its arguments from each event's fields. AnalyticsTracker creates one
 * instance for an open session, registers it on the bus and schedules it on the main thread. When
 * run fires at session end, it marks the session ended in preferences and unregisters itself, so
 * no later bus event is reported. Handlers with nothing to record pass an empty array, which makes
 * the report just the event code.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

final class AnalyticsEventListener extends EventDispatcher2 implements Runnable {
    final AnalyticsTracker owner;

    private AnalyticsEventListener(AnalyticsTracker owner) {
        this.owner = owner;
    }

    AnalyticsEventListener(AnalyticsTracker owner, byte unused) {
        this(owner);
    }

    @Override
    @Subscribe
    public final void onTabsClosed(IntHolder event) {
        // Only ALL and OTHER closes are reported; any other close type reports nothing.
        if (event.value == TabCloseType.ALL) {
            this.owner.reportEvent(AnalyticsEvent.TAB_CLOSED_ALL, new Object[0]);
        } else if (event.value == TabCloseType.OTHER) {
            this.owner.reportEvent(AnalyticsEvent.TAB_CLOSED_OTHER, new Object[0]);
        }
    }

    @Override
    @Subscribe
    public final void onOmnibarFocusChanged(FlagHolder event) {
        // The flag fills the single %s argument, so the report is ofc: followed by the flag's
        // string form.
        this.owner.reportEvent(AnalyticsEvent.OMNIBAR_FOCUS_CHANGED, new Object[]{event.flag});
    }

    @Override
    @Subscribe
    public final void onOmniSearch(UtilityHolder event) {
        this.owner.reportEvent(AnalyticsEvent.OMNI_SEARCH, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onThemeChanged(ThemeChangedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.THEME_CHANGED, new Object[]{event.theme});
    }

    @Override
    @Subscribe
    public final void onFeatureUsed(FeatureUsedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.FEATURE_ACTIVATED, new Object[]{event.entryPoint});
    }

    @Override
    @Subscribe
    public final void onViewClicked(ViewClickedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.VIEW_CLICKED, new Object[]{event.viewName});
    }

    @Override
    @Subscribe
    public final void onViewEvent(ViewEvent event) {
        // Views without an id (-1) are skipped, and the resource entry name is reported rather
        // than the numeric id.
        int id = event.view.getId();
        if (id != -1) {
            // An id that is not a resource id throws NotFoundException, which is swallowed, so
            // that click goes unreported.
            try {
                String elementName = AppContext.getContext().getResources().getResourceEntryName(id);
                this.owner.reportEvent(AnalyticsEvent.VIEW_CLICKED, new Object[]{elementName});
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    @Override
    @Subscribe
    public final void onViewEventBase(ViewEventBase event) {
        // Same lookup and skipping as onViewEvent, but the report is a long click.
        int id = event.view.getId();
        if (id != -1) {
            try {
                String elementName = AppContext.getContext().getResources().getResourceEntryName(id);
                this.owner.reportEvent(AnalyticsEvent.VIEW_LONG_CLICKED, new Object[]{elementName});
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    @Override
    @Subscribe
    public final void onUsageDataUpdated(UsageDataUpdatedEvent event) {
        // USAGE_DATA_UPDATED formats as %s=%d, so count must be an integer type; a key of tabs
        // with count 3 reports gudu:tabs=3.
        this.owner.reportEvent(AnalyticsEvent.USAGE_DATA_UPDATED, new Object[]{event.key, event.count});
    }

    @Override
    @Subscribe
    public final void onSuggestionClicked(SuggestionHolder event) {
        this.owner.reportEvent(AnalyticsEvent.SUGGESTION_CLICKED, new Object[]{event.suggestion.getTypeAsString()});
    }

    @Override
    @Subscribe
    public final void onTabAdded(TabPairEvent event) {
        this.owner.reportEvent(AnalyticsEvent.TAB_ADDED, new Object[]{event.tab.getUrl()});
    }

    @Override
    @Subscribe
    public final void onTabCountChanged(Size2 event) {
        // Width fills t= and height fills p=, so 5 and 2 report tcc:t=5|p=2.
        this.owner.reportEvent(AnalyticsEvent.TAB_COUNT_CHANGED, new Object[]{event.width, event.height});
    }

    @Override
    @Subscribe
    public final void onTabLoadingChanged(TabLoadStateEvent event) {
        // Loading changes in tabs that are not selected are ignored.
        if (event.tab.isSelected()) {
            this.owner.reportEvent(AnalyticsEvent.TAB_LOADING_CHANGED, new Object[]{event.loading});
        }
    }

    @Override
    @Subscribe
    public final void onTabRemoved(TabNoArgEvent event) {
        this.owner.reportEvent(AnalyticsEvent.TAB_REMOVED, new Object[]{event.tab.getUrl()});
    }

    @Override
    @Subscribe
    public final void onDownloadStatusChanged(StateEvent event) {
        this.owner.reportEvent(AnalyticsEvent.DOWNLOAD_STATUS_CHANGED, new Object[]{event.state});
    }

    @Override
    @Subscribe
    public final void onFavoriteActivated(NodeOpenTask event) {
        // Only whether the node is private is sent: p for a private node, u otherwise.
        this.owner.reportEvent(AnalyticsEvent.FAVORITE_ACTIVATED, new Object[]{event.node.isPrivate() ? "p" : "u"});
    }

    @Override
    @Subscribe
    public final void onLanguageChanged(LanguageChangedEvent event) {
        // TextUtils.isEmpty is true for both null and empty, so the default language is reported
        // as def.
        this.owner.reportEvent(AnalyticsEvent.LANGUAGE_CHANGED,
                new Object[]{TextUtils.isEmpty(event.language) ? "def" : event.language});
    }

    @Override
    @Subscribe
    public final void onFeedArticleClicked(StringHolderA event) {
        this.owner.reportEvent(AnalyticsEvent.FEED_ARTICLE_CLICKED, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onFeedArticleImpression(StringHolderB event) {
        this.owner.reportEvent(AnalyticsEvent.FEED_ARTICLE_IMPRESSION, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onDiscoverArticleClicked(DiscoverArticleClickedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.DISCOVER_ARTICLE_CLICKED, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onDiscoverArticleImpression(DiscoverArticleImpressionEvent event) {
        this.owner.reportEvent(AnalyticsEvent.DISCOVER_ARTICLE_IMPRESSION, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onSearchCategoryChanged(SearchSourceEvent event) {
        this.owner.reportEvent(AnalyticsEvent.SEARCH_CATEGORY_CHANGED, new Object[]{event.source});
    }

    @Override
    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        // These three keys are never reported; any other key reports sc:key=value.
        if (!("data_savings_history".equals(event.key) || "data_savings_history_turbo".equals(event.key) || "pending_initial_savings_reset".equals(event.key))) {
            this.owner.reportEvent(AnalyticsEvent.SETTING_CHANGED, new Object[]{event.key, event.value});
        }
    }

    @Override
    @Subscribe
    public final void onCooldialOpened(SiteInfo event) {
        this.owner.reportEvent(AnalyticsEvent.COOLDIAL_OPENED, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onFeedCategoryChanged(FeedCategoryChangedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.FEED_CATEGORY_CHANGED, new Object[0]);
    }

    @Override
    @Subscribe
    public final void onNewsSourceChanged(NewsSourceChangedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.NEWS_SOURCE_CHANGED, new Object[]{event.source});
    }

    @Override
    @Subscribe
    public final void onStartpageActivated(StartpageActivatedEvent event) {
        // Activation and deactivation share one event code and are told apart by true or false.
        this.owner.reportEvent(AnalyticsEvent.STARTPAGE_ACTIVE_CHANGED, new Object[]{true});
    }

    @Override
    @Subscribe
    public final void onStartpageDeactivated(StartpageDeactivatedEvent event) {
        this.owner.reportEvent(AnalyticsEvent.STARTPAGE_ACTIVE_CHANGED, new Object[]{false});
    }

    @Override
    @Subscribe
    public final void onInstallFailed(InstallStatusEvent event) {
        this.owner.reportEvent(AnalyticsEvent.INSTALL_FAILED, new Object[]{event.result});
    }

    @Override
    @Subscribe
    public final void onMainActivityVisible(MainActivityVisibleEvent event) {
        // Only BrowserActivity counts; other activities in these events report nothing.
        if (event.activity instanceof BrowserActivity) {
            this.owner.reportEvent(AnalyticsEvent.MAIN_ACTIVITY_VISIBLE_CHANGED, new Object[]{true});
        }
    }

    @Override
    @Subscribe
    public final void onMainActivityHidden(MainActivityHiddenEvent event) {
        if (event.activity instanceof BrowserActivity) {
            this.owner.reportEvent(AnalyticsEvent.MAIN_ACTIVITY_VISIBLE_CHANGED, new Object[]{false});
        }
    }

    @Override
    public final void run() {
        // Marks the session ended before unregistering; the stored -1 keeps the next
        // AnalyticsTracker from opening another session.
        this.owner.markSessionEnded();
        EventBus.unregister(this);
    }
}
