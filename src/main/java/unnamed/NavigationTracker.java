/*
 * Turns browser events into a sequence of NavigationEntry visits and posts each finished visit on
 * EventBus. Each handler builds a new entry or copies an old one and hands it to setCurrent, which
 * ends and commits the entry it replaces, so a visit is posted when the next one takes over.
 * Opening a special page pushes the current visit onto a back stack, and closing it restores a
 * copy; a fullscreen ad start keeps the visit in savedEntry for the matching end. URL-change and
 * load events for one tab id are deduplicated through lastUrl.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.NoSuchElementException;

public final class NavigationTracker {

    /**
     * push and pop work at the front, while entries recorded during awaitingStartPage go to the
     * back, so they come out last.
     */
    private final ArrayDeque<NavigationEntry> backStack = new ArrayDeque<NavigationEntry>();

    public NavigationEntry currentEntry;

    public NavigationEntry pendingEntry;

    private boolean awaitingStartPage;

    private String lastUrl;

    /**
     * Starts true, so the first URL-change event after construction records nothing.
     */
    private boolean ignoreNextLoad = true;

    /**
     * The visit that was current when a fullscreen ad started, restored as a copy when the ad
     * ends.
     */
    private NavigationEntry savedEntry;

    /**
     * The replaced entry gets its end time and is posted before the field changes; with no current
     * entry nothing is posted.
     */
    private void setCurrent(NavigationEntry entry) {
        if (currentEntry != null) {
            currentEntry.markEnded();
            commitEntry(currentEntry);
        }
        currentEntry = entry;
    }

    /**
     * Posts on every call; only the first commit sets committed. Example: a Reload entry saved for
     * an ad is committed when the ad replaces it, so its restored copy has committed true, and
     * when that copy is replaced its trigger becomes Empty before posting, so it is not posted as
     * Reload again.
     */
    public static void commitEntry(NavigationEntry entry) {
        if (entry.committed) {
            if (entry.trigger == NavigationTrigger.Reload) {
                entry.trigger = NavigationTrigger.Empty;
            }
        } else {
            entry.committed = true;
        }
        EventBus.post(entry);
    }

    @EventHandler
    public final void onStartPageRequested(PageShownEvent e) {
        // A special page opened with nothing current, so the start page becomes the visit to
        // return to instead of replacing the special page entry.
        if (awaitingStartPage) {
            awaitingStartPage = false;
            backStack.addLast(new NavigationEntry(PageKind.StartPage));
        } else {
            this.setCurrent(new NavigationEntry(PageKind.StartPage));
            // Reaching the start page otherwise leaves nothing to go back to.
            if (!backStack.isEmpty()) {
                backStack.clear();
            }
        }
    }

    @EventHandler
    public final void onNavigationSettled(DeviceStateEvent e) {
        // A copy becomes current so its timing starts now; clearing the field stops the same entry
        // being promoted twice.
        if (pendingEntry != null) {
            setCurrent(pendingEntry.copy());
            pendingEntry = null;
        }
    }

    @EventHandler
    public final void onLoadRequested(NavigationCommittedEvent r) {
        // A matching id means onUrlChanged already recorded this navigation, and lastUrl is kept
        // so repeated load events for that id stay skipped; otherwise lastUrl is cleared and a
        // pendingCount of 0 is passed as newtab.
        if (lastUrl == null || !lastUrl.equals(r.tab.getUniqueId())) {
            lastUrl = null;
            recordNavigation(r.source, r.tab, r.pendingCount == 0);
        }
    }

    private void recordNavigation(NavigationSource source, Tab holder, boolean newtab) {
        if ("exampleui://startpage".equals(holder.getUserAgent())) {
            return;
        }

        // A non-empty charset means Typed; otherwise a new tab or a non-empty unique id means
        // Link; with neither, source stays null and the visit becomes a plain Page with the Empty
        // trigger.
        if (source == null) {
            boolean isFromAddressBar = !TextUtils.isEmpty(holder.getCharset());
            if (isFromAddressBar) {
                source = NavigationSource.Typed;
            } else if (newtab || (!TextUtils.isEmpty(holder.getUniqueId()) && (TextUtils.isEmpty(holder.getCharset())))) {
                source = NavigationSource.Link;
            }
        }

        String url = holder.getUniqueId();
        final NavigationEntry entry;
        // Incognito tabs are always recorded as Article, with Click only for Link sources.
        if (holder.isIncognito()) {
            entry = new NavigationEntry(PageKind.Article, (source == NavigationSource.Link) ? NavigationTrigger.Click : NavigationTrigger.Empty);
        } else if (source == null) {
            entry = new NavigationEntry(PageKind.Page);
        } else if (source == NavigationSource.Favorite) {
            // Speeddial unless both the host check and the marker-string check pass, which selects
            // the other speed-dial trigger.
            if (!StringUtils.isGoogle(StringUtils.getHost(url)) || !url.contains("ms-example-browser-android")) {
                entry = new NavigationEntry(PageKind.Page, NavigationTrigger.Speeddial);
            } else {
                entry = new NavigationEntry(PageKind.Page, NavigationTrigger.GoogleSpeeddial);
            }
        } else if (source == NavigationSource.NewsInternal) {
            entry = new NavigationEntry(PageKind.Article);
        } else if (source == NavigationSource.SearchQuery) {
            entry = new NavigationEntry(PageKind.SearchFromAddressbar);
        } else {
            // Bookmark, History and any other unlisted source fall to Empty.
            NavigationTrigger trigger;
            switch (source) {
                case NewsExternal:
                case Link:
                    trigger = NavigationTrigger.Click;
                    break;
                case Favorite:
                    trigger = NavigationTrigger.Speeddial;
                    break;
                case External:
                    trigger = NavigationTrigger.External;
                    break;
                case Typed:
                    trigger = NavigationTrigger.Url;
                    break;
                case Reload:
                    trigger = NavigationTrigger.Reload;
                    break;
                default:
                    trigger = NavigationTrigger.Empty;
                    break;
            }

            entry = new NavigationEntry(PageKind.Page, trigger);
        }

        // Update back stack

        if (awaitingStartPage) {
            // A special page is open with no visit behind it, so this navigation becomes the visit
            // to return to rather than replacing the special page entry.
            awaitingStartPage = false;
            backStack.addLast(entry);
        } else {
            // A Bookmark or History navigation from the start page overwrites that entry directly,
            // so the start-page visit is neither ended nor posted.
            if (EnumSet.of(NavigationSource.Bookmark, NavigationSource.History).contains(source)
                    && currentEntry != null && currentEntry.kind == PageKind.StartPage) {
                currentEntry = entry;
            } else {
                setCurrent(entry);
            }
        }
    }

    @EventHandler
    public final void onUrlChanged(TabHolderBasic e) {
        if (ignoreNextLoad) {
            ignoreNextLoad = false;
        } else {
            // Remembered so onLoadRequested skips the load event for this id; an empty id is
            // remembered but not recorded.
            lastUrl = e.tab.getUniqueId();
            if (!TextUtils.isEmpty(lastUrl)) {
                recordNavigation(null, e.tab, false);
            }
        }
    }

    // Open/close events

    @EventHandler
    public final void onSpecialPageOpened(SpecialPageOpenedEvent e) {
        // The pushed object is then ended and posted by setCurrent; onEntryPopped restores a copy
        // with fresh timing.
        if (currentEntry != null) {
            backStack.push(currentEntry);
        } else {
            // With no visit to push, the next start page or navigation fills the back stack
            // instead.
            awaitingStartPage = true;
        }

        setCurrent(new NavigationEntry(pageKindFor(e.pageClass)));
    }

    private static PageKind pageKindFor(Class<?> cls) {
        return cls == DownloadsFragment.class ? PageKind.Downloads :
                cls == SettingsFragment.class ? PageKind.Settings :
                        cls == BookmarksFragment.class ? PageKind.Bookmark :
                                cls == HistoryFragment.class ? PageKind.History :
                                        PageKind.Other;
    }

    @EventHandler
    public final void onEntryPopped(SpecialPageClosedEvent e) {
        // When the back stack is empty, nothing is restored and currentEntry stays as it is.
        commitEntry(e.entry);
        NavigationEntry back = popBackEntry();
        if (back != null) {
            setCurrent(back.copy());
        }
    }

    private NavigationEntry popBackEntry() {
        NavigationEntry result = null;
        try {
            // pop on an empty ArrayDeque throws NoSuchElementException, which becomes a null
            // result.
            result = backStack.pop();
        } catch (NoSuchElementException e) {
        }
        return result;
    }

    // Reload events

    @EventHandler
    public final void onRefreshRequested(RefreshRequestEvent e) {
        // Only the refresh button and pull-to-refresh count as reloads; other origins are ignored.
        switch (e.origin) {
            case REFRESH_BUTTON:
            case PULL_TO_REFRESH:
                reloadCurrent();
        }
    }

    private void reloadCurrent() {
        if (currentEntry != null) {
            // The copy gets the Reload trigger and new timing while setCurrent posts the previous
            // visit, so each reload is a separate entry.
            NavigationEntry copy = currentEntry.copy();
            copy.trigger = NavigationTrigger.Reload;
            setCurrent(copy);
        }
    }

    @EventHandler
    public final void onPageReloaded(ReloadTriggeredEvent e) {
        reloadCurrent();
    }

    // Report aggregation

    @EventHandler
    public final void onEventCounted(FlaggedAdInfo e) {
        // Counts and flags land on whichever visit is current and are dropped when there is none.
        if (currentEntry != null) {
            currentEntry.eventCount++;
        }
    }

    @EventHandler
    public final void onEntryFlagged(ExpiringAdInfo e) {
        if (currentEntry != null) {
            currentEntry.flagged = true;
        }
    }

    // Special page states

    @EventHandler
    public final void onErrorPage(MarkerOne e) {
        setCurrent(new NavigationEntry(PageKind.ErrorPage));
    }

    @EventHandler
    public final void onFullscreenAdShown(FullscreenAdShownEvent e) {
        setCurrent(new NavigationEntry(PageKind.FullscreenAd));
    }

    @EventHandler
    public final void onFullscreenAdStart(FullscreenAdStartEvent e) {
        // setCurrent then ends and posts this same object, so its restored copy has committed set.
        savedEntry = currentEntry;
        setCurrent(new NavigationEntry(PageKind.FullscreenAd));
    }

    @EventHandler
    public final void onFullscreenAdEnd(FullscreenAdEndEvent e) {
        // If another visit replaced the ad entry, no restore happens and savedEntry is kept.
        if (savedEntry != null && currentEntry != null && currentEntry.kind == PageKind.FullscreenAd) {
            setCurrent(savedEntry.copy());
            savedEntry = null;
        }
    }
}
