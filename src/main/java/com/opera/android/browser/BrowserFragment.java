package com.opera.android.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.custom_views.PullSpinner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback;
import unnamed.BackendKind;
import unnamed.BaseDialog;
import unnamed.AppSettingsHolder;
import unnamed.BrowserEventHandler;
import unnamed.CompressionMode2;
import unnamed.ContentType;
import unnamed.BrowserHost;
import unnamed.DataSaverPopup;
import unnamed.ConfirmPrompt;
import unnamed.DialogHost;
import unnamed.EventBus;
import unnamed.NavigationSource;
import unnamed.NoticeBar;
import unnamed.R;
import unnamed.PlainTabWrapper;
import unnamed.PrivacyMode;
import unnamed.RenderBackend;
import unnamed.RestoreCallback;
import unnamed.Tab;
import unnamed.TabDescriptor;
import unnamed.TabAddEvent;
import unnamed.LinkContextMenu;
import unnamed.TabChangeListener;
import unnamed.TabFilter;
import unnamed.TabClosedEvent;
import unnamed.TabCountEvent;
import unnamed.TabHolderBasic;
import unnamed.TabManager;
import unnamed.TabContent;
import unnamed.TabSource;
import unnamed.TabThumbnailManager;
import unnamed.WebTab;

/**
 * The tab manager: keeps the open tabs in their order and which one is current, makes new tabs
 * with a page from the page host of their backend, and shows page dialogs of the current tab one
 * at a time. Its view holds the pages of the tabs.
 */
public class BrowserFragment extends Fragment implements TabManager {
    private static final int FILE_CHOOSER_REQUEST = 1;
    private static int lastTabId;
    private static int lastGroupId;
    private static BrowserFragment instance;

    /** Open tabs in tab bar order. */
    public final List<Tab> tabs = new ArrayList<>();
    /** The current tab; activeTab is the same tab under the name some callers use. */
    public Tab current;
    public Tab activeTab;
    public boolean visible = true;
    public boolean inFullscreen;
    public final DialogQueue pageDisplay = new DialogQueue();
    private final BrowserEventHandler eventHandler = new BrowserEventHandler(this, (byte) 0);
    /** The data-saver popup that may take a failed page load (shared by the WebView and OBML pages; the activity sets it). */
    public DataSaverPopup errorPolicy;
    /** The main screen's top toolbar and bottom bar (the activity sets them): the OBML host leaves them out of the page's visible height. */
    public View toolbar;
    public View bottomBar;
    private final Map<RenderBackend, BrowserHost> hosts = new EnumMap<>(RenderBackend.class);
    /** The hosts attached to the activity (onActivityCreated); later ones attach when added. */
    private boolean activityCreated;
    /** Sources of operaui:// pages by host (operaui://startpage...). */
    private final Map<String, TabSource> sources = new HashMap<>();
    /** Pages made by the sources, live while their tabs hold them. */
    private final List<TabContent> sourcePages = new ArrayList<>();
    private final TabThumbnailManager thumbnails = new TabThumbnailManager();
    private ActivityCallback activeCallback;
    private boolean compressionEnabled;
    private RestoreCallback fileChooserCallback;
    private FrameLayout pageContainer;

    public static synchronized int nextTabId() {
        return ++lastTabId;
    }

    public static synchronized int nextGroupId() {
        return ++lastGroupId;
    }

    public static int newGroupId() {
        return nextGroupId();
    }

    public static TabThumbnailManager getTabContext(BrowserFragment fragment) {
        return fragment.thumbnails;
    }

    public static ActivityCallback getActiveCallback(BrowserFragment fragment) {
        return fragment.activeCallback;
    }

    public static void clearActiveCallback(BrowserFragment fragment) {
        fragment.activeCallback = null;
    }

    /** With compression on, pages that no page host claims load through the Turbo proxy. */
    public static void setCompressionEnabled(BrowserFragment fragment, boolean enabled) {
        fragment.compressionEnabled = enabled;
    }

    /** The compression_mode setting changed: new pages load through the proxy while it compresses. */
    public static void onCompressionModeChanged(BrowserFragment fragment) {
        setCompressionEnabled(fragment, AppSettingsHolder.getSettingsManager().getCompressionMode() != CompressionMode2.NO_COMPRESSION);
    }

    /** Tells the user that data savings are on. */
    public static void showCompressionEnabled(BrowserFragment fragment) {
        NoticeBar.make(fragment.getActivity(), R.string.compression_pref_enabled_snack_bar).show(true);
    }

    public static BrowserFragment getInstance() {
        return instance;
    }

    public static boolean isBrowserVisible() {
        return instance != null && instance.visible;
    }

    public static boolean isActive() {
        return instance != null && instance.isResumed();
    }

    /** Registers the page host of one renderer; new tabs of its backends get their page from it. */
    public void addHost(BrowserHost host) {
        this.hosts.put(host.getTabManager(), host);
        if (this.activityCreated) {
            host.attach(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Navigation requests on the bus (push taps, links of other screens) load in the tabs.
        EventBus.register(this.eventHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageContainer = new FrameLayout(inflater.getContext());
        return this.pageContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreated = true;
        for (BrowserHost host : this.hosts.values()) {
            host.attach(getActivity());
        }
    }

    /**
     * The tabs resume and pause with the main screen; the one in front resumes and pauses the page
     * hosts (WebTab.onResume/onPause call back onTabResumed/onTabPaused while visible).
     */
    @Override
    public void onResume() {
        super.onResume();
        for (Tab tab : this.tabs) {
            tab.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Tab tab : this.tabs) {
            ((WebTab) tab).onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this.eventHandler);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void show(boolean animate) {
        setShown(true);
    }

    public void hide(boolean animate) {
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.visible = shown;
        for (BrowserHost host : this.hosts.values()) {
            if (shown) {
                host.onHostShown();
            } else {
                host.onHostHidden();
            }
        }
        if (getView() != null) {
            getView().setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.inFullscreen = fullscreen;
    }

    @Override
    public List<Tab> getTabs() {
        return this.tabs;
    }

    @Override
    public Tab getActiveTab() {
        return this.current;
    }

    @Override
    public int getTabCount() {
        return this.tabs.size();
    }

    /** Lets every listener of tab changes catch up with the current tab and the tab count. */
    @Override
    public void refreshAll() {
        if (this.current != null) {
            EventBus.post(new PlainTabWrapper(this.current));
        }
        updateTabs();
    }

    /**
     * Opens url in a new tab after parent (at the end without one) and makes it current when it
     * opens in the foreground or is the only tab.
     */
    @Override
    public Tab addTab(PrivacyMode privacyMode, Tab parent, boolean foreground, String url, NavigationSource source, String referrer) {
        Tab tab = new WebTab(createView(getBackendKindFor(url, referrer), privacyMode), this.thumbnails);
        openTab(parent, tab, foreground);
        tab.openUrl(url, referrer, source);
        return tab;
    }

    public Tab openTab(PrivacyMode privacyMode, Tab parent, boolean foreground, String url, NavigationSource source, String referrer) {
        return addTab(privacyMode, parent, foreground, url, source, referrer);
    }

    public void addTab(Tab parent, Tab tab, boolean foreground) {
        openTab(parent, tab, foreground);
    }

    @Override
    public void openTab(Tab opener, Tab tab, boolean foreground) {
        int index = opener != null ? this.tabs.indexOf(opener) + 1 : 0;
        this.tabs.add(index > 0 ? index : this.tabs.size(), tab);
        EventBus.post(new TabAddEvent());
        if (tab instanceof WebTab) {
            ((WebTab) tab).setTabManager(this);
            ((WebTab) tab).opener = opener;
        }
        // A tab opened while the screen is resumed starts resumed, so showing it resumes the hosts.
        if (isResumed()) {
            tab.onResume();
        }
        updateTabs();
        if (foreground || this.current == null) {
            selectTab(tab, false);
        }
    }

    /** Opens url in a new foreground tab whose source entries come from source. */
    @Override
    public void openTab(String url, TabSource source) {
        this.sources.put(Uri.parse(url).getHost(), source);
        addTab(PrivacyMode.Default, this.current, true, url, NavigationSource.Link, null);
    }

    /** Serves operaui://HOST pages from source (the start page's is "startpage"). */
    public void addSource(String host, TabSource source) {
        this.sources.put(host, source);
    }

    @Override
    public TabSource findSource(Uri uri) {
        return this.sources.get(uri.getHost());
    }

    /** The start page's source serves operaui:// pages that no other source claims. */
    @Override
    public TabSource getDefaultSource() {
        return this.sources.get("startpage");
    }

    @Override
    public void registerSource(TabContent source) {
        this.sourcePages.add(source);
    }

    @Override
    public void notifyManagerState(boolean state) {
        updateTabs();
    }

    @Override
    public void moveTab(int tabIndex, int position, boolean force) {
        if (tabIndex != position && tabIndex >= 0 && tabIndex < this.tabs.size()) {
            Tab tab = this.tabs.remove(tabIndex);
            this.tabs.add(Math.max(0, Math.min(position, this.tabs.size())), tab);
            updateTabs();
        }
    }

    /**
     * Removes the tab and drops its pending dialogs. Closing the current tab makes the tab before
     * it current (the first one when it was first).
     */
    @Override
    public void closeTab(Tab tab) {
        int index = this.tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        this.tabs.remove(index);
        this.pageDisplay.cancel(tab);
        if (tab == this.current) {
            tab.onHidden();
            this.current = null;
            this.activeTab = null;
            if (!this.tabs.isEmpty()) {
                selectTab(this.tabs.get(Math.max(0, index - 1)), false);
            }
        }
        tab.onDestroyed();
        EventBus.post(new TabClosedEvent(tab));
        updateTabs();
    }

    public void selectTab(Tab tab) {
        selectTab(tab, false);
    }

    @Override
    public void selectTab(Tab tab, boolean transition) {
        if (tab == this.current || !this.tabs.contains(tab)) {
            return;
        }
        if (this.current != null) {
            this.current.onHidden();
            this.current.attachPullSpinner(null);
        }
        this.current = tab;
        this.activeTab = tab;
        this.shownType = tab.getState();
        tab.onShown();
        // The main layout's pull spinner follows the tab in front: pulling its page reloads it.
        tab.attachPullSpinner(getActivity() != null ? (PullSpinner) getActivity().findViewById(R.id.pull_spinner) : null);
        EventBus.post(new PlainTabWrapper(tab));
        EventBus.post(new TabHolderBasic(tab));
        this.pageDisplay.showNext();
    }

    @Override
    public void activateTab(Tab tab) {
        selectTab(tab, false);
    }

    public void updateTab(Tab tab) {
        onTabUpdated(tab);
    }

    /** Shows a prompt of the tab (or of no tab when meta is null). */
    public void openItem(Tab meta, ConfirmPrompt item) {
        this.pageDisplay.show(meta, item);
    }

    @Override
    public boolean handleEvent(Tab tab, TabFilter filter) {
        return getActivity() != null && LinkContextMenu.show(getActivity(), this, tab, filter);
    }

    @Override
    public TabChangeListener createView(BackendKind backend, PrivacyMode privacyMode) {
        BrowserHost host = this.hosts.get(backend.renderer);
        if (host == null) {
            throw new IllegalStateException("No page host for " + backend);
        }
        return host.createWebPage(backend, privacyMode);
    }

    @Override
    public int getViewWidth() {
        return this.pageContainer != null ? this.pageContainer.getWidth() : 0;
    }

    @Override
    public int getViewHeight() {
        return this.pageContainer != null ? this.pageContainer.getHeight() : 0;
    }

    @Override
    public BackendKind getBackendKindFor(String url, String referrer) {
        for (BrowserHost host : this.hosts.values()) {
            BackendKind kind = host.createTab(url, referrer, false);
            if (kind != null) {
                return kind;
            }
        }
        return this.compressionEnabled ? BackendKind.WebviewTurbo : BackendKind.WebviewDirect;
    }

    @Override
    public void showDialog(Tab tab, ConfirmPrompt dialog) {
        this.pageDisplay.show(tab, dialog);
    }

    /** Starts the system's file picker; the callback hears the picked file's URI or a refusal. */
    @Override
    public void restoreState(String[] types, boolean capture, RestoreCallback callback) {
        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.onPathSelected(false, null);
        }
        Intent intent;
        if (capture) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            String type = types != null && types.length == 1 && !TextUtils.isEmpty(types[0]) ? types[0] : "*/*";
            intent.setType(type);
            if (types != null && types.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
        }
        this.fileChooserCallback = callback;
        startActivityForResult(intent, FILE_CHOOSER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && this.fileChooserCallback != null) {
            RestoreCallback callback = this.fileChooserCallback;
            this.fileChooserCallback = null;
            Uri uri = data != null ? data.getData() : null;
            boolean picked = resultCode == Activity.RESULT_OK && uri != null;
            callback.onPathSelected(picked, picked ? uri.toString() : null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public PrivacyMode getActivePrivacyMode() {
        return this.current != null ? this.current.getPrivacyMode() : PrivacyMode.Default;
    }

    @Override
    public void onTabUpdated(Tab tab) {
        if (tab == this.current) {
            // The tab in front changed what it shows (its start page source or its page view).
            ContentType type = tab.getState();
            if (type != this.shownType) {
                EventBus.post(new TabDescriptor(this.shownType, type, tab));
                this.shownType = type;
            }
            EventBus.post(new PlainTabWrapper(tab));
        }
    }

    /** The kind of content the tab in front showed when last selected or updated. */
    private ContentType shownType = ContentType.None;

    @Override
    public void onViewDetached(Tab tab) {
        updateTabs();
    }

    @Override
    public void onTabResumed() {
        for (BrowserHost host : this.hosts.values()) {
            host.onResume();
        }
    }

    @Override
    public void onTabPaused() {
        for (BrowserHost host : this.hosts.values()) {
            host.onPause();
        }
    }

    @Override
    public void updateTabs() {
        EventBus.post(new TabCountEvent(this.tabs.size()));
    }

    /**
     * Page dialogs (JS alerts and prompts, HTTP auth, certificate errors...) waiting to be shown.
     * One shows at a time; a dialog of a tab waits until that tab is current, and is cancelled
     * when the tab closes first.
     */
    public final class DialogQueue {
        private final List<Tab> owners = new ArrayList<>();
        private final List<ConfirmPrompt> prompts = new ArrayList<>();
        private ConfirmPrompt showingPrompt;
        private Tab showingTab;
        private DialogHost showing;

        public void show(ConfirmPrompt prompt) {
            show(null, prompt);
        }

        public void show(Tab tab, ConfirmPrompt prompt) {
            this.owners.add(tab);
            this.prompts.add(prompt);
            showNext();
        }

        /** The dialog on screen, or null. */
        public DialogHost getShowing() {
            return this.showing;
        }

        void showNext() {
            if (this.showing != null || getActivity() == null) {
                return;
            }
            for (int i = 0; i < this.prompts.size(); i++) {
                Tab tab = this.owners.get(i);
                if (tab == null || tab == BrowserFragment.this.current) {
                    this.owners.remove(i);
                    display(tab, this.prompts.remove(i));
                    return;
                }
            }
        }

        private void display(Tab tab, ConfirmPrompt prompt) {
            final DialogHost dialog = prompt.createDialog(getActivity(), tab);
            final DialogInterface.OnDismissListener ownListener = dialog.getOnDismissListener();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dismissed) {
                    if (ownListener != null) {
                        ownListener.onDismiss(dismissed);
                    }
                    if (DialogQueue.this.showing == dialog) {
                        DialogQueue.this.showing = null;
                        DialogQueue.this.showingPrompt = null;
                        DialogQueue.this.showingTab = null;
                        showNext();
                    }
                }
            });
            this.showing = dialog;
            this.showingPrompt = prompt;
            this.showingTab = tab;
            if (dialog instanceof Dialog) {
                ((Dialog) dialog).show();
            } else if (dialog instanceof BaseDialog) {
                // An overlay fragment dialog (the download popup) goes on screen through the bus.
                ((BaseDialog) dialog).show(EventBus::post);
            }
        }

        /** Cancels the waiting and shown dialogs of a closed tab. */
        void cancel(Tab tab) {
            Iterator<Tab> owner = this.owners.iterator();
            Iterator<ConfirmPrompt> prompt = this.prompts.iterator();
            while (owner.hasNext()) {
                ConfirmPrompt next = prompt.next();
                if (owner.next() == tab) {
                    owner.remove();
                    prompt.remove();
                    next.cancel();
                }
            }
            if (this.showing != null && this.showingTab == tab) {
                ConfirmPrompt shown = this.showingPrompt;
                DialogHost dialog = this.showing;
                this.showing = null;
                this.showingPrompt = null;
                this.showingTab = null;
                dialog.dismiss();
                shown.cancel();
                showNext();
            }
        }
    }
}
