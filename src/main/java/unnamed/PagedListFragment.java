/*
 * Pages through a list of items with one list page per item, and shows an empty view when there
 * are no items or sync is off. Subclasses supply the items, per-page adapters, holders, titles,
 * dates and the empty view, and SectionPagerAdapter calls back into them to build each page. If
 * sync is disabled when the view is created, the fragment shows an empty message, attaches a
 * BookmarkSyncObserver that refreshes content after bookmark changes, and registers a
 * SyncEventSubscriber that follows sync state through login events. Destroying the view reports
 * the current item, detaches the pager adapter and drops both listeners.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Date;
import java.util.List;

/**
 * A fragment containing a view pager with a list view for every page.
 */
public abstract class PagedListFragment<S> extends BaseFragment {

    private View emptyView;

    protected LayoutInflater inflater;
    /**
     * Set and cleared by BookmarkSyncObserver itself, so it is non-null only while that observer
     * is registered.
     */
    BookmarkSyncObserver bookmarkObserver;
    /**
     * Created once per fragment. It is registered only in local mode, and unregistered by
     * registerEventBus or when the view is destroyed.
     */
    private final SyncEventSubscriber syncSubscriber = new SyncEventSubscriber(this);
    /**
     * Holds whether sync is disabled. It is recomputed when the view is created and on each login
     * event.
     */
    boolean isLocal;

    /**
     * Callback when the list becomes empty or non empty.
     */
    protected void onEmptyChanged(boolean isEmpty) {}

    public PagedListFragment(int titleId) {
        super(2130903461, titleId);
        LayerHelper.getHelper();
    }

    /**
     * Create a adapter to render |item|.
     */
    protected abstract ListAdapter createAdapter(S item);

    /**
     * Create the view pager adapter. It creates a PageHolder for every page.
     */
    protected SectionPagerAdapter createPagerAdapter(List list) {
        return new SectionPagerAdapter(this, list);
    }

    /**
     * Create a PageHolder to contain |item|.
     */
    protected abstract PageHolder createPageHolder(ViewGroup root, Object item);

    /**
     * Return the title of |item|.
     */
    protected abstract String getTitle(S item);

    /**
     * Return the date of |item|.
     */
    protected abstract Date getDate(S item);

    /**
     * Return the items to display.
     */
    protected abstract List<S> getItems();

    /**
     * Return the index of initial page to display.
     */
    protected abstract int findInitialPage(List<S> items);


    /**
     * Create a view to show when there is no items to show.
     */
    protected abstract View createEmptyView();

    /**
     * Called with the item of the current page when the view is destroyed.
     */
    protected abstract void onItemSelected(S item);

    /**
     * Commits a transaction on this fragment, then unregisters syncSubscriber so login events no
     * longer reach it.
     */
    void registerEventBus() {
        FragmentTransaction transaction = z.beginTransaction();
        transaction.c(this);
        transaction.b();
        EventBus.unregister(syncSubscriber);
    }

    protected final void refreshContent() {
        // Reads the items fresh and notifies subclasses before switching views. An empty list
        // shows the empty view without the extra message text.
        boolean isEmpty = getItems().isEmpty();
        onEmptyChanged(isEmpty);
        if (isEmpty) {
            showEmptyMessage(false);
        } else {
            removeEmptyView();
            setPagerVisibility(View.VISIBLE);
            ViewPager pager = (ViewPager) contentView.findViewById(R.id.pager);
            pager.b.d();
        }
    }

    /**
     * Pops the shown child fragment, if any. Returns whether it did.
     */
    protected final boolean closeChildFragment() {
        // Pops only when the back stack has entries and the child container holds a fragment whose
        // l() check passes. Otherwise it returns false and leaves the stack as it is.
        boolean closed = true;
        BackStack backStack = z;
        Fragment fragment = backStack.findFragmentById(R.id.child_container);
        if ((backStack.getBackStackEntryCount() > 0 && fragment != null && fragment.l())) {
            z.popBackStack();
        } else {
            closed = false;
        }
        return closed;
    }

    private void setPagerVisibility(int visibility) {
        ViewPager pager = (ViewPager) contentView.findViewById(R.id.pager);
        // The pager's page_title_empty view is shown and hidden together with the pager, so that
        // view must exist inside the pager.
        StyledTextView empty = (StyledTextView) pager.findViewById(R.id.page_title_empty);
        pager.setVisibility(visibility);
        empty.setVisibility(visibility);
    }

    private void removeEmptyView() {
        if (emptyView != null) {
            contentView.removeView(emptyView);
            emptyView = null;
        }
    }

    private void showEmptyMessage(boolean addEmptyText) {
        // Any previous empty view is removed first, so at most one is tracked. A new one is
        // created on every call.
        removeEmptyView();

        emptyView = createEmptyView();
        if (addEmptyText) {
            EmptyViews.getMessageView(emptyView).setText(R.string.no_open_recently_closed_tabs);
        }
        emptyView.setVisibility(View.VISIBLE);
        setPagerVisibility(View.GONE);
    }

    final boolean tryHideOverlay() {
        return ((BrowserActivity) g()).hideOverlay();
    }

    /**
     * Posts a navigation request for the url that reuses the last active browser mode and the
     * default open target.
     */
    static void postEvent(String url, NavigationSource source) {
        NavigationRequestBuilder builder = NavigationRequest.forUrl(url);
        builder.browserMode = BrowserModeChoice.SAME_AS_LAST_ACTIVE;
        builder.openMode = HubItemTarget.DEFAULT;
        builder.source = source;
        EventBus.post(builder.build());
    }

    @Override
    public void e(boolean activated) {
        // When activated, hiding an overlay is tried first and then closing a child fragment;
        // either success means super.e is not called. When not activated, no overlay is hidden,
        // but closeChildFragment still runs and super.e is always called.
        if ((!activated || !tryHideOverlay()) && (!closeChildFragment() || !activated)) {
            super.e(activated);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        LayerHelper.active = true;

        inflater = LayoutInflater.from(g());
        List<S> items = getItems();
        SectionPagerAdapter adapter = createPagerAdapter(items);

        View normalMode = inflater.inflate(AppUtils.resolveLayout(R.layout.pager), contentView, false);
        ViewPager pager = (ViewPager) normalMode.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        contentView.addView(normalMode);

        int position = findInitialPage(items);
        // A negative index from findInitialPage leaves the pager on its default page.
        if (position >= 0) {
            pager.b(position);
        }

        pager.a(new SimpleOnPageChangeListener() {
            @Override
            public void a(int i) {
                if (!I) {
                    tryHideOverlay();
                }
            }
        });

        StyledTextView styledTextView = (StyledTextView) pager.findViewById(R.id.page_title_empty);
        if (styledTextView != null) {
            ViewUtils2.setupStyledView(styledTextView);
        }

        AppContext.getAccountState();
        // Sync state is read once here. After that, SyncEventSubscriber keeps isLocal current.
        isLocal = !AccountState.isSyncEnabled();
        if (isLocal) {
            // Local mode: shows the empty view with its message text, tells subclasses the list is
            // empty, and waits for bookmark changes and login events.
            showEmptyMessage(true);
            onEmptyChanged(true);
            bookmarkObserver = new BookmarkSyncObserver(this);
            AppUtils.setFlag("synced-fragment", true);
            FragmentTransaction transaction = z.beginTransaction();
            transaction.b(this);
            transaction.b();
            EventBus.register(syncSubscriber);
        } else {
            refreshContent();
        }

        return rootView;
    }

    @Override
    public final void p() {
        super.p();

        // Only a synced fragment runs registerEventBus here, and only when H is set.
        if (!isLocal && H) {
            registerEventBus();
        }
    }

    @Override
    public final void E_() {
        ViewPager pager = (ViewPager) P.findViewById(R.id.pager);
        SectionPagerAdapter adapter = (SectionPagerAdapter) pager.b;
        // c() returns the item count, so the item lookup runs only when at least one page exists.
        if (adapter.c() > 0) {
            onItemSelected((S) adapter.items.get(pager.c));
        }
        adapter.onPagesChanged();
        pager.setAdapter((PagerAdapter) null);

        super.E_();

        // syncSubscriber is unregistered only when H is set. The bookmark observer is removed
        // whenever one is still attached.
        if (H) {
            EventBus.unregister(syncSubscriber);
        }

        if (bookmarkObserver != null) {
            bookmarkObserver.unregister();
        }
    }
}
