package com.opera.android.sync;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;

import com.opera.android.oauth2.OAuth2Account;

import unnamed.AppServices;
import unnamed.EventBus;
import unnamed.LoginEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native sync engine (libom), which is not rebuilt: it keeps the sign-in state
 * and this device's tabs it is given, reports no other devices, and sends nothing. Status 0 is
 * signed out, 1 signed in and syncing.
 */
public final class NativeSyncManager {
    /** Told when sync becomes ready after a sign-in. */
    public abstract static class ReadyObserver {
        public abstract void onReady();
    }

    private static int status;
    private static boolean pending;
    private static final List<ReadyObserver> readyObservers = new ArrayList<>();
    private static final List<SyncedTabData> tabs = new ArrayList<>();
    private static int selectedTab = -1;
    private static String authToken;

    private NativeSyncManager() {
    }

    public static void initialize() {
        BookmarkModel.getInstance();
    }

    public static int getStatus() {
        return status;
    }

    /** The signed-in account's login name (the one its sign-in page gave), or null. */
    public static String getUserName() {
        OAuth2Account account = AppServices.getSyncManager().account;
        return status == 1 && account != null ? account.userName : null;
    }

    /**
     * An account was chosen: the stand-in signs in at once, sync becomes ready and the app hears of
     * the change (LoginEvent), as the engine's status callback tells it.
     */
    public static void notifyAccountSelected() {
        status = 1;
        for (ReadyObserver observer : new ArrayList<>(readyObservers)) observer.onReady();
        EventBus.post(new LoginEvent());
    }

    public static void addReadyObserver(ReadyObserver observer) {
        readyObservers.add(observer);
    }

    public static void removeReadyObserver(ReadyObserver observer) {
        readyObservers.remove(observer);
    }

    /** No other device is known to the stand-in. */
    public static SyncedSession[] getSyncedSessions() {
        return new SyncedSession[0];
    }

    private static final NativeSuggestionProvider bookmarkSuggestions = new SyncedSuggestionProvider(true);
    private static final NativeSuggestionProvider favoriteSuggestions = new SyncedSuggestionProvider(false);

    /** Suggestions from the synced bookmarks. */
    public static NativeSuggestionProvider getPrimarySuggestionProvider() {
        return bookmarkSuggestions;
    }

    /** Suggestions from the other devices' favorites. */
    public static NativeSuggestionProvider getSecondarySuggestionProvider() {
        return favoriteSuggestions;
    }

    public static BookmarkModel getBookmarkModel() {
        return BookmarkModel.getInstance();
    }

    public static boolean hasPendingChanges() {
        return pending;
    }

    /** A sync round sends what is pending, which the stand-in drops. */
    public static void triggerSync() {
        if (status == 1) pending = false;
    }

    /** The push token that invalidations reach this device under; kept, nothing is sent. */
    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static void refresh() {
        triggerSync();
    }

    /** A server-side object changed; the stand-in holds none of them. */
    public static void invalidate(int source, String name, long version, String payload) {
    }

    public static void insertTab(int index, SyncedTabData tab) {
        tabs.add(index, tab);
        pending = true;
    }

    public static void updateTab(int index, SyncedTabData tab) {
        tabs.set(index, tab);
        pending = true;
    }

    public static void removeTab(int index) {
        tabs.remove(index);
        pending = true;
    }

    public static void selectTab(int index) {
        selectedTab = index;
        pending = true;
    }

    /** The tabs of a restored session were all inserted again. */
    public static void tabsRestored() {
        pending = true;
    }
}
