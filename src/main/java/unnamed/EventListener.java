/*
 * Bus subscriber that turns app events into analytics updates on the owning SettingsRegistry: most
 * handlers bump an event counter through recordEvent, while settings, login, news-source, webview
 * and notification events refresh stored attributes through the registry's update methods.
 * SettingsRegistry.setEnabled registers it on EventBus and unregisters it, and the registry's tab
 * observer forwards tab additions to onTabMoved. Two flags limit once-per-session events: one is
 * reset by SessionCounterEvent, the other is consumed by the first loading tab.
 */
package unnamed;

final class EventListener extends RegistryEventDispatcher implements TabListChangeListener {
    final SettingsRegistry owner;
    /**
     * Set once START_PAGE_WITH_WIFI is recorded and cleared by SessionCounterEvent, so that event
     * is counted at most once between two session counter events.
     */
    private boolean startPageWifiShown;
    /**
     * While true, the next TabLoadStateEvent with loading set records FIRST_PAGE_LOAD_OF_SESSION
     * and clears this flag, so each time it is set yields one event.
     */
    boolean firstPageLoadPending;

    private EventListener(SettingsRegistry registry) {
        this.owner = registry;
    }

    EventListener(SettingsRegistry registry, byte nullableByte) {
        this(registry);
    }

    @Override
    @Subscribe
    public final void onEvent(ShareEvent event) {
        owner.recordEvent(UsageEvent.SHARED_WITH_SOCIAL, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(TrackingStateEvent event) {
        // Registers or unregisters this listener through the registry; turning tracking off also
        // flushes the non-counter attributes via updateAll.
        owner.setEnabled(event.enabled);
    }

    @Override
    @Subscribe
    public final void onEvent(RateDialogResultEvent event) {
        String result;
        // SAD_CLOSED and SAD_FEEDBACK give "Sad", DISMISSED gives "Dismiss", RATED gives "Happy -
        // rate"; any action not listed records nothing at all.
        if (event.action == RateDialogResult.SAD_CLOSED || event.action == RateDialogResult.SAD_FEEDBACK) {
            result = "Sad";
        } else if (event.action == RateDialogResult.DISMISSED) {
            result = "Dismiss";
        } else if (event.action == RateDialogResult.RATED) {
            result = "Happy - rate";
        } else if (event.action == RateDialogResult.CLOSED) {
            // A plain close counts as "Dismiss" unless the mood was HAPPY, e.g. CLOSED with HAPPY
            // records "Happy - didn't rate".
            result = event.mood == Tag.HAPPY ? "Happy - didn't rate" : "Dismiss";
        } else {
            return;
        }
        owner.recordEvent(UsageEvent.RATE_DIALOG, "result", result);
    }

    @Override
    @Subscribe
    public final void onEvent(TabEvent event) {
        owner.recordEvent(UsageEvent.BACK_FROM_PUSH_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(ItemInfo event) {
        owner.recordEvent(UsageEvent.SPEED_DIAL_ADDED, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(PageOpenedEvent event) {
        if (!startPageWifiShown) {
            // Without Wi-Fi the flag stays false, so a later page opened on Wi-Fi in the same
            // session is still counted.
            if (AppServices.getNetworkSnapshot().hasWifi()) {
                owner.recordEvent(UsageEvent.START_PAGE_WITH_WIFI, null, null);
                startPageWifiShown = true;
            }
        }
    }

    @Override
    @Subscribe
    public final void onEvent(TextWrapper event) {
        owner.updateWebviewVersion();
    }

    @Override
    @Subscribe
    public final void onEvent(DataHolder event) {
        owner.recordEvent(UsageEvent.ADDED_BOOKMARK, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(UtilityHolder event) {
        owner.recordEvent(UsageEvent.SEARCHED, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(PageSavedEvent event) {
        owner.recordEvent(UsageEvent.SAVED_PAGE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(NewsSourceChangedEvent event) {
        owner.updateNewsBackend();
    }

    @Override
    @Subscribe
    public final void onEvent(LoginEvent event) {
        owner.updateSyncEnabled();
        owner.recordEvent(UsageEvent.SYNC_STATUS_CHANGED, null, null);
    }

    @Override
    public final void onTabMoved(Tab tab, int index) {
        // Only tabs in private mode are counted; every other added tab is ignored.
        if (tab.getPrivacy().equals(PrivacyMode.Private)) {
            owner.recordEvent(UsageEvent.OPENED_PRIVATE_TAB, null, null);
        }
    }

    @Override
    public final void onTabClosed(Tab tab) {
    }

    @Override
    @Subscribe
    public final void onEvent(SettingChangedEvent event) {
        // Keys are matched exactly and any other key is ignored; compression_mode also refreshes
        // ad blocking inside updateCompressionMode, and start_page_tabs refreshes the same news
        // backend attribute as NewsSourceChangedEvent.
        if (event.key.equals("night_mode")) {
            owner.updateNightMode();
            owner.recordEvent(UsageEvent.NIGHT_MODE_TOGGLED, null, null);
        } else if (event.key.equals("compression_mode")) {
            owner.updateCompressionMode();
            owner.recordEvent(UsageEvent.COMPRESSION_MODE_CHANGED, null, null);
        } else if (event.key.equals("obml_ad_blocking")) {
            owner.updateAdBlocking();
        } else if (event.key.equals("app_layout")) {
            owner.updateUiLayout();
        } else if (event.key.equals("start_page_tabs")) {
            owner.updateNewsBackend();
        }
    }

    @Override
    @Subscribe
    public final void onEvent(SessionCounterEvent event) {
        startPageWifiShown = false;
    }

    @Override
    @Subscribe
    public final void onEvent(FacebookNotificationsEvent event) {
        // A false flag does nothing; with a true flag the toggle is counted only when the
        // notification bar is enabled, while the enabled attribute is refreshed either way.
        if (event.flag) {
            if (FacebookNotificationBar.isEnabled()) {
                owner.recordEvent(UsageEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE, null, null);
            }
            owner.updateFbNotifications();
        }
    }

    @Override
    @Subscribe
    public final void onEvent(RateDialogShownEvent event) {
        // Stores the show count as an absolute value rather than incrementing a counter.
        owner.setValue(UsageEvent.RATE_DIALOG_SHOW_COUNT, RateAppManager.getShowCount());
    }

    @Override
    @Subscribe
    public final void onEvent(ArticleOpenedEvent event) {
        owner.recordEvent(UsageEvent.OPENED_DISCOVER_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(TabLoadStateEvent event) {
        if (event.loading) {
            if (firstPageLoadPending) {
                owner.recordEvent(UsageEvent.FIRST_PAGE_LOAD_OF_SESSION, null, null);
                firstPageLoadPending = false;
            }
        }
    }

    @Override
    @Subscribe
    public final void onEvent(StringHolderA event) {
        // Counted on the same OPENED_DISCOVER_ARTICLE counter as ArticleOpenedEvent.
        owner.recordEvent(UsageEvent.OPENED_DISCOVER_ARTICLE, null, null);
    }

    @Override
    @Subscribe
    public final void onEvent(NodeOpenTask event) {
        // Bumps the SPEED_DIAL_TAPPED increment attribute; nothing happens when tracking is off,
        // the entry is missing or it is not an AppboyIncrementAttribute.
        SettingsRegistry registry = this.owner;
        UsageEvent attr = UsageEvent.SPEED_DIAL_TAPPED;
        if (registry.settings.feedEnabled) {
            AppboyIncrementAttribute counter = null;
            try {
                counter = (AppboyIncrementAttribute) registry.prefHandlers.get(attr);
            } catch (ClassCastException e) {
            }
            if (counter != null) {
                // Unlike recordEvent, this logs before flushing, flushes with false rather than
                // flushNow, and attaches no key/value pair.
                counter.setValue(counter.value + 1);
                AppboyFragment.logIncrementAttribute(counter);
                if (AppboyFragment.isAppboyReady(registry.settings)) {
                    counter.flush(false);
                }
                registry.saver.runPending();
            }
        }
    }
}
