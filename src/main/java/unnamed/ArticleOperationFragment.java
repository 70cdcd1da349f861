/*
 * Shows one article's comment list with a comment editor and pull-to-refresh. onCreate reads the
 * article and private-mode flag from the arguments and builds the comment presenter. onCreateView
 * then inflates the list, wires the editor, refresh gesture and toolbar, and sets the presenter as
 * the adapter's only source. loadData shows the refresh indicator until the presenter's loader
 * reports back, and runs both at first display and on every pull.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.Dimmer;
import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.List;

/** Shows the comment list of an article together with the comment editor. */
public final class ArticleOperationFragment extends BaseViewFragment {

    private CommentService commentService;
    private boolean privateMode;
    private ArticleOperation articleOperation;
    private EditCommentLayout editCommentLayout;
    StartPageRecyclerView recyclerView;
    PullRefreshController refreshController;
    private RefreshView refreshView;
    private CommentListPresenter presenter;
    private FeedSourceHost loader;

    public ArticleOperationFragment() {
        layoutConfig.init();
    }

    /**
     * Presenter observers are attached in onCreate, so they can fire before onCreateView has set
     * the list; the null check covers that case.
     */
    private void invalidateItemDecorations() {
        if (this.recyclerView != null) {
            this.recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys must be present in the arguments bundle, and getArguments must be non-null or
        // these calls throw.
        this.articleOperation = (ArticleOperation) getArguments().getSerializable("extra_article_operation");
        this.privateMode = getArguments().getBoolean("extra_private_mode");
        this.commentService = AppServices.getCommentManager().getSession().commentService;
        CommentListPresenter presenter = new CommentListPresenter(this.commentService);
        presenter.addObserver(new DataObserver() {
            @Override
            public void onItemsInserted(final int positionStart, final List<ListItem> itemList) {
                invalidateItemDecorations();
            }

            @Override
            public void onItemsRemoved(final int positionStart, final int itemCount) {
                invalidateItemDecorations();
            }

            @Override
            public void onItemsChanged(final int positionStart, final List<ListItem> itemList) {
                invalidateItemDecorations();
            }
        });
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The list layout is inflated into the base class's content container, and the list is
        // looked up in the returned view by android.R.id.list.
        inflater.inflate(R.layout.page_recycler_view, this.contentContainer);

        this.recyclerView = (StartPageRecyclerView) view.findViewById(android.R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setRecycleChildrenOnDetach(true);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.addItemDecoration(new CommentItemDecoration(getContext()));
        ((qs) this.recyclerView.getItemAnimator()).m = false;

        this.editCommentLayout = (EditCommentLayout) view.findViewById(R.id.comment_layout);
        // The editor gets the dimmer from the same layout before it receives the article.
        this.editCommentLayout.dimmer = (Dimmer) view.findViewById(R.id.dimmer);
        this.editCommentLayout.setArticle(this.articleOperation);

        EditCommentLayout cl = this.editCommentLayout;
        // The editor is marked active, and its hint is shown only while the text field has no
        // focus.
        cl.active = true;

        if (!cl.editText.hasFocus()) {
            cl.hintView.setVisibility(View.VISIBLE);
        }

        SwipeRefreshGestureHandler handler = (SwipeRefreshGestureHandler) view.findViewById(R.id.swipe_handler);
        this.refreshView = (RefreshView) view.findViewById(R.id.history_loading_indicator);
        // The anonymous subclass supplies the text shown while refreshing.
        this.refreshController = new PullRefreshController(this.refreshView, this.recyclerView) {
            @Override
            protected final String getRefreshText(Resources resources) {
                return resources.getString(R.string.search_element_load);
            }
        };

        // The gesture handler needs both the controller and the list it watches before a pull can
        // start a refresh.
        handler.refreshController = this.refreshController;
        handler.targetView = this.recyclerView;

        // Each pull reloads through loadData, the same path used for the first load.
        this.refreshController.addListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The private-mode flag from the arguments is applied to toolbar, editor and refresh view
        // alike.
        final boolean privateMode = this.privateMode;
        this.toolbar.setPrivateMode(privateMode);
        this.editCommentLayout.setPrivateMode(privateMode);
        this.refreshView.setPrivateMode(privateMode);

        if (this.articleOperation != null) {
            setTitle(this.articleOperation.title);
        }

        // The presenter is given the editor and the article before the adapter is built, so the
        // adapter starts from a presenter that already has its source.
        this.recyclerView.addOnScrollListener(this.presenter.scrollListener);
        this.presenter.bindEditLayout(this.editCommentLayout);
        this.presenter.setSource(this.articleOperation);
        FeedSource source = this.presenter;
        FeedSourceAdapter adapter = new FeedSourceAdapter(source, source.getViewHolderFactory(),
                new ItemHost(new DefaultEventSource(), null));

        this.recyclerView.setAdapter(adapter);

        // The loader may be null; loadData handles that by finishing at once.
        this.loader = source.getLoader();
        loadData();

        return view;
    }


    final void loadData() {
        // After a pull the indicator is already showing, so it is started by code only when the
        // load did not come from a gesture.
        if (!this.refreshController.isPulled()) {
            this.refreshController.startRefresh();
        }

        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onResult(final Boolean result) {
                refreshController.hideRefresh(false);
            }
        };

        // Without a loader the callback runs at once with true, so the indicator started above is
        // hidden again right away.
        if (this.loader == null) {
            cb.onResult(true);
        } else {
            this.loader.load(cb);
        }
    }
}
