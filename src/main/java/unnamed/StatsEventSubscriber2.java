/*
 * Turns app events into calls on the owning StatsTracker. Most handlers bump a counter stat
 * through recordEvent, while settings and state events call the tracker's report methods, which
 * record current values. Two flags hold this object's own state: one limits the start-page Wi-Fi
 * event to once per page-load cycle, and the other limits the first-page-load event to a single
 * record while it is set. The tracker's setActive registers this object with the event bus and the
 * settings subscribers, so it gets events only between the matching register and unregister calls.
 */
package unnamed;

final class StatsEventSubscriber2 extends EventSubscriberBase implements StatsEventListener {

    private StatsEventSubscriber2(StatsTracker statstracker) {
        parent = statstracker;
    }

    StatsEventSubscriber2(StatsTracker statstracker, byte byte0) {
        this(statstracker);
    }

    @Override
    @Subscribe
    public final void onEvent(DiscoverArticleOpenedEvent discoverarticleopenedevent) {
        parent.recordEvent(StatEvent.OPENED_DISCOVER_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(DiscoverPageEvent discoverpageevent) {
        parent.recordEvent(StatEvent.OPENED_DISCOVER_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(WebViewVersionEvent webviewversionevent) {
        parent.reportWebViewVersion(webviewversionevent.version);
    }

    @Override
    @Subscribe
    public final void onEvent(ItemInfo iteminfo) {
        parent.recordEvent(StatEvent.SPEED_DIAL_ADDED, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(SocialShareEvent socialshareevent) {
        parent.recordEvent(StatEvent.SHARED_WITH_SOCIAL, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(SavedPageEvent savedpageevent) {
        parent.recordEvent(StatEvent.SAVED_PAGE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(BookmarkAddedEvent bookmarkaddedevent) {
        parent.recordEvent(StatEvent.ADDED_BOOKMARK, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(RateDialogShownEvent ratedialogshownevent) {
        parent.recordValue(StatEvent.RATE_DIALOG_SHOW_COUNT, Integer.valueOf(RateAppManager.getStatusCode()));
    }

    @Override
    @Subscribe
    public final void onEvent(RateDialogResultEvent ratedialogresultevent) {
        String s = null;
        // Maps the dialog outcome to a label stored under the "result" key. Both sad variants
        // share one label, and any other outcome returns without recording anything.
        if (ratedialogresultevent.device == Device.SAD || ratedialogresultevent.device == Device.SAD_ALT) {
            s = "Sad";
        } else
        if (ratedialogresultevent.device == Device.DISMISS) {
            s = "Dismiss";
        } else
        if (ratedialogresultevent.device == Device.HAPPY) {
            s = "Happy - rate";
        } else
        if (ratedialogresultevent.device == Device.LATER) {
            // A LATER outcome counts as "Happy - didn't rate" only in mode TWO; for example, LATER
            // in any other mode is recorded as "Dismiss".
            s = ratedialogresultevent.mode == Mode4.TWO ? "Happy - didn't rate" : "Dismiss";
        } else {
            return;
        }

        parent.recordEvent(StatEvent.RATE_DIALOG, "result", s);
    }

    @Override
    @Subscribe
    public final void onEvent(TabStateEvent tabstateevent) {
        // Records only while firstPageLoad is set and then clears it, so later loaded tabs are
        // ignored until something sets the flag again.
        if (tabstateevent.loaded && firstPageLoad) {
            parent.recordEvent(StatEvent.FIRST_PAGE_LOAD_OF_SESSION, null, null);
            firstPageLoad = false;
        }
    }

    @Override
    @Subscribe
    public final void onEvent(KeyValuePair3 keyvaluepair3) {
        // Night mode and compression changes both refresh the current value and bump a change
        // counter. The other three keys only refresh their value, and unknown keys are ignored.
        // The compression report also re-reads ad blocking.
        if (keyvaluepair3.key.equals("night_mode")) {
            parent.reportNightMode();
            parent.recordEvent(StatEvent.NIGHT_MODE_TOGGLED, null, null);
        } else
        if (keyvaluepair3.key.equals("compression_mode")) {
            parent.reportCompressionMode();
            parent.recordEvent(StatEvent.COMPRESSION_MODE_CHANGED, null, null);
        } else if (keyvaluepair3.key.equals("obml_ad_blocking")) {
            parent.reportAdBlocking();
        } else if (keyvaluepair3.key.equals("app_layout")) {
            parent.reportUiLayout();
        } else if (keyvaluepair3.key.equals("start_page_tabs")) {
            parent.reportNewsBackend();
        }
    }

    @Override
    @Subscribe
    public final void onEvent(SyncStatusEvent syncstatusevent) {
        parent.reportSyncEnabled();
        parent.recordEvent(StatEvent.SYNC_STATUS_CHANGED, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(FavoriteStateEvent favoritestateevent) {
        // Follows the same steps as recordEvent, but for the integer SPEED_DIAL_TAPPED attribute:
        // add one, mark it pending, refresh at once when tracking is allowed, then ask the
        // uploader to flush.
        StatsTracker statstracker = parent;
        StatEvent statevent = StatEvent.SPEED_DIAL_TAPPED;
        if (!statstracker.settings.userVisible) {
            return;
        }

        AppboyIntegerAttribute appboyintegerattribute = null;
        try {
            // If the map held another attribute class here, the cast would throw and the tap would
            // be dropped instead of counted.
            appboyintegerattribute = (AppboyIntegerAttribute) statstracker.statsByKey.get(statevent);
        } catch (ClassCastException classcastexception) {
            return;
        }

        if (appboyintegerattribute == null) {
            return;
        }

        appboyintegerattribute.setValue(Integer.valueOf(appboyintegerattribute.value + 1));
        AppboyFragment.markPending(appboyintegerattribute);
        if (AppboyFragment.isTrackingEnabled(statstracker.settings)) {
            appboyintegerattribute.refresh(false);
        }
        statstracker.statsUploader.flush();
    }

    @Override
    @Subscribe
    public final void onEvent(SearchEvent searchevent) {
        parent.recordEvent(StatEvent.SEARCHED, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(UrlEvent urlevent) {
        parent.reportWebViewVersion(urlevent.url);
    }

    @Override
    @Subscribe
    public final void onEvent(StartPageTabsEvent startpagetabsevent) {
        parent.reportNewsBackend();
    }

    @Override
    @Subscribe
    public final void onEvent(FacebookNotificationsEvent fbpermissionevent) {
        // Only the enabling notification does anything: it counts a toggle when the setting is on,
        // then records the current state.
        if (fbpermissionevent.flag) {
            if (IoUtils.isFacebookEnabled()) {
                parent.recordEvent(StatEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE, null, null);
            }
            parent.reportFbNotifications();
        }
    }

    @Override
    @Subscribe
    public final void onEvent(TabHolderInternal tabholderinternal) {
        parent.recordEvent(StatEvent.BACK_FROM_PUSH_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(PageLoadEndEvent pageloadendevent) {
        // Clearing the flag lets the next start-page load on Wi-Fi be counted again.
        startPageWifiReported = false;
    }

    @Override
    public final void onTabOpened(Tab tab, int i) {
        // Only private tabs are counted; tabs in any other privacy mode are ignored.
        if (tab.getPrivacyMode().equals(TabPrivacy.Private)) {
            parent.recordEvent(StatEvent.OPENED_PRIVATE_TAB, null, null);
        }
    }

    @Override
    public final void onTabSelected(Tab tab) {
    }

    @Override
    @Subscribe
    public final void onEvent(StartPageLoadEvent startpageloadevent) {
        // Counts at most once until a page load ends, and only when the active network is Wi-Fi.
        if (startPageWifiReported || !AppServices.getNetworkMonitor().getNetwork().isWifi()) {
            return;
        } else {
            parent.recordEvent(StatEvent.START_PAGE_WITH_WIFI, null, null);
            startPageWifiReported = true;
            return;
        }
    }

    final StatsTracker parent;
    private boolean startPageWifiReported;
    boolean firstPageLoad;
}
