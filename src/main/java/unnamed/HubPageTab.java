/*
 * Page tab that hosts a hub content fragment for a hub Uri and wires it to the owner's action bar.
 * onAttach finds or builds the fragment, makes this tab's listener its host, records the page in
 * the owner's shared HubPageState, and replays the stored bar colours, alpha and title;
 * onDetachContent undoes the host link and that state. Navigation calls go to the fragment when
 * one is attached and to the base page otherwise. The attached flag gates the action-bar updates
 * made by this class and its listener.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.opera.android.bar.ActionBar;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

final class HubPageTab extends BasePage implements FeedItem, Refreshable {
    final TabPage owner;
    final Uri url;
    /**
     * Non-null only between onAttach and onDetachContent, and only when a fragment was found or
     * built.
     */
    private ContentFragment fragment;
    private final HubPageListener listener = new HubPageListener(this);
    /**
     * Stored by the listener's setBounds and null until then, in which case onAttach leaves the
     * bar colours unchanged.
     */
    Integer tint;
    int insetLeft;
    int insetTop;
    int insetRight;
    /**
     * Null until the listener's setAlpha runs; onAttach then uses 1.0f.
     */
    Float alpha;
    /**
     * True from onAttach, for tabs with a url, until onDetachContent.
     */
    boolean attached;

    HubPageTab(TabPage tabPage, Uri uri, String str) {
        this(tabPage, uri);
        this.title = str;
    }

    /**
     * Leaves url null, so onAttach does nothing for this tab.
     */
    HubPageTab(TabPage tabPage) {
        super(tabPage);
        this.owner = tabPage;
        this.url = null;
    }

    private HubPageTab(TabPage tabPage, Uri uri) {
        super(tabPage);
        this.owner = tabPage;
        this.url = uri;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        // The title is stored in every case but reaches the action bar only while attached.
        if (this.attached) {
            ActionBar actionBar = this.owner.actionBar;
            String str = this.title;
            actionBar.titleView.setText(str);
        }
    }

    @Override
    public final View getView() {
        return this.owner.rootView;
    }

    @Override
    protected final void onAttach() {
        // Without a url the tab never attaches and all later steps are skipped.
        if (this.url != null) {
            this.attached = true;
            ContentFragment contentFragment = null;
            Uri uri = this.url;
            if (this.url != null) {
                // Reuse a cached fragment first, then one still held by the fragment manager.
                WeakReference<ContentFragment> reference = (WeakReference<ContentFragment>) this.owner.host.cache.a(this.url);
                contentFragment = reference == null ? null : reference.get();
                if (contentFragment == null) {
                    contentFragment = (ContentFragment) TabPage.access$1700(this.owner).a(this.url.toString());
                }
            }
            // A new fragment is built only when no existing one turned up.
            if (contentFragment == null) {
                List items = AppServices.getNewsFeedService().getItems();
                Integer num = null;
                // Takes the id of the first news item whose link equals the uri; num stays null
                // when the feed has no items or no match.
                if (items != null) {
                    Iterator it = items.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            NewsItem newsItem = (NewsItem) it.next();
                            if (newsItem.link.equals(uri)) {
                                num = newsItem.id;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // A uri that is not a hub uri, an unrecognised hub type, or factory input that
                // fails to parse all leave contentFragment null.
                if (StringUtils.isHubUri(uri)) {
                    String type = StringUtils.getHubType(uri);
                    if (type != null) {
                        switch (type) {
                            // "web" and "game" both parse GameLaunchParams from the uri but build
                            // different fragment types.
                            case "web": {
                                GameLaunchParams params = GameLaunchParams.parse(uri, num);
                                if (params != null) {
                                    contentFragment = HubWebviewFragment.newInstance(params);
                                }
                                break;
                            }
                            case "yupp": {
                                RegistrationAction fromUri = RegistrationAction.fromUri(uri, num);
                                if (fromUri != null) {
                                    contentFragment = YuppTvFragment.newInstance(fromUri);
                                }
                                break;
                            }
                            case "game": {
                                GameLaunchParams params = GameLaunchParams.parse(uri, num);
                                if (params != null) {
                                    contentFragment = GameFragment.newInstance(params);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                // A new fragment gets this tab's listener before it is passed, with the owner's id
                // and the uri string, to the access$1700 chain.
                if (contentFragment != null) {
                    contentFragment.setHost(this.listener);
                    TabPage.access$1700(this.owner).a().a(this.owner.id, contentFragment, uri.toString()).e();
                }
            } else {
                // A found fragment is not added again; it only needs this tab's listener back as
                // its host, which onDetachContent clears.
                contentFragment.setHost(this.listener);
            }
            this.fragment = contentFragment;
            if (this.fragment != null) {
                this.fragment.onAttached();
            }
            HubPageState hubPageState = this.owner.host;
            FragmentLruCache cache = hubPageState.cache;
            // getUri returns the owner's uri, which need not equal url, and a null owner uri skips
            // this step; the fragment goes in wrapped in a WeakReference, so this entry does not
            // keep it alive.
            Uri pageUri = getUri();
            if (pageUri != null) {
                cache.a(pageUri, new WeakReference<ContentFragment>(getContent()));
            }
            // currentUrl also comes from the owner's uri and is reset to null on detach.
            hubPageState.currentUrl = getUri();
            // FlaggedItem with true here pairs with FlaggedItem with false in onDetachContent.
            EventBus.post(new FlaggedItem(this, true));
            // Reapplies colours the fragment set earlier, including any set while this tab was
            // detached.
            if (this.tint != null) {
                this.owner.actionBar.setBarColors(this.tint.intValue(), this.insetLeft, this.insetTop, this.insetRight);
            }
            ActionBar actionBar = this.owner.actionBar;
            float f = 1.0f;
            // Example: with no setAlpha call yet, alpha is 1.0f; after setAlpha(0.5f), reattaching
            // gives 0.5f.
            if (this.alpha != null) {
                f = this.alpha.floatValue();
            }
            actionBar.setBarAlpha(f, false);
            updateTitle();
        }
    }

    @Override
    protected final void onShow() {
    }

    @Override
    protected final void onHide() {
    }

    @Override
    public final void onResume() {
        // Only a fragment present at resume is given this tab as its refresh target.
        if (this.fragment != null) {
            this.fragment.setRefreshable(this);
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    protected final void onDetachContent() {
        // Cleared first, so listener callbacks arriving during teardown no longer touch the action
        // bar.
        this.attached = false;
        if (this.fragment != null) {
            this.fragment.onDetached();
            // Passing null as the host unlinks the fragment from this tab's listener.
            this.fragment.setHost(null);
        }
        this.owner.host.currentUrl = null;
        EventBus.post(new FlaggedItem(this, false));
        this.fragment = null;
    }

    @Override
    protected final String getTitle() {
        return IoUtils.toDisplayString(this.title);
    }

    @Override
    public final boolean canGoBack() {
        // Each navigation query or action goes to the fragment when one is attached and to
        // BasePage otherwise.
        return this.fragment == null ? super.canGoBack() : this.fragment.canGoBack();
    }

    @Override
    public final boolean goBack() {
        return this.fragment == null ? super.goBack() : this.fragment.goBack();
    }

    @Override
    public final boolean canGoForward() {
        return this.fragment == null ? super.canGoForward() : this.fragment.canGoForward();
    }

    @Override
    public final boolean goForward() {
        return this.fragment == null ? super.goForward() : this.fragment.goForward();
    }

    @Override
    public final ContentFragment getContent() {
        return this.fragment;
    }

    @Override
    public final Integer getBadge() {
        // Returns the stored tint as the badge, which is null until setBounds runs.
        return this.tint;
    }

    @Override
    public final String getDisplayUrl() {
        // Falls back to a fixed hub address when the owner has no uri.
        return this.owner.uri == null ? "operaui://hub" : this.owner.uri.toString();
    }

    @Override
    public final Uri getUri() {
        return this.owner.uri;
    }

    @Override
    public final void onReloadRequested() {
        if (this.attached) {
            // Reload requests from the fragment reach the bottom bar only while attached.
            this.owner.bottomBar.requestReload();
        }
    }
}
