/*
 * Hosts the comment list for one article. onCreate builds a FeedModel and a CommentAdapter over
 * it, and onCreateView wires the RecyclerView, pull-to-refresh, the comment editor and this
 * fragment as the model's listener before starting the first load. The model reports changes
 * through the FeedListener methods, which this class turns into adapter notifications. Loads are
 * tracked by id: pendingSortId for a full reload and pendingActionId for paging or expanding.
 * clearPending resets each id when a matching finish or failure arrives.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.Dimmer;
import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CommentsFragment extends BaseFragment implements CommentClickCallback,
        CommentLongClickCallback, FeedListener, ReplyListener {
    /**
     * Scroll hooks: any scroll state change closes an open comment editor, and downward scrolls
     * near the end of the list trigger paging.
     */
    private final CardAdapterBase scrollListener = new CardAdapterBase() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs on every scroll state change; hide() is called only while the edit layout
            // reports it is shown.
            if (CommentsFragment.this.editCommentLayout.isShown()) {
                CommentsFragment.this.editCommentLayout.hide();
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // load the next page once the last visible item is within six of the end
            if (dy > 0 && CommentsFragment.this.layoutManager.n() != -1) {
                int lastItem = CommentsFragment.this.layoutManager.p();
                if (lastItem != -1) {
                    FeedModel model = CommentsFragment.this.commentList;
                    FeedItem last = null;
                    if (!model.items.isEmpty()) {
                        last = model.items.get(model.items.size() - 1);
                    }

                    // Paging needs a LoadMoreItem as the final row; without one there is no
                    // further page to request.
                    if (last instanceof LoadMoreItem) {
                        LoadMoreItem loader = (LoadMoreItem) last;
                        // With 20 items, the condition first holds when lastItem is 15, since 15 +
                        // 6 = 21 > 20; at 14 it does not.
                        if (lastItem + 6 > CommentsFragment.this.commentList.getItemCount()) {
                            // State 0 means idle; setting it to 1 below keeps further scroll
                            // events from sending a second request for the same page.
                            if (loader.state == 0) {
                                model = CommentsFragment.this.commentList;
                                int sortId = FeedModel.nextId();
                                // Without article params no request is sent, and the new id is
                                // passed to notifyListener instead.
                                if (model.params == null) {
                                    model.notifyListener(sortId);
                                } else {
                                    loader.state = 1;
                                    int position = model.items.indexOf(loader);
                                    // This fragment maps onItemRemoved to a change notification,
                                    // so the loader row is rebound to show its new state rather
                                    // than removed.
                                    if (model.listener != null) {
                                        model.listener.onItemRemoved(position);
                                    }

                                    ReplaceItemCallback callback =
                                            new ReplaceItemCallback(model, loader, sortId);
                                    // Fetches the page that follows the loader's cursor;
                                    // ReplaceItemCallback is given the model, the loader and the
                                    // id to use when the result arrives.
                                    model.service.loadLatestComments(callback,
                                            model.params, loader.cursor);
                                }

                                // Recorded so that a matching onLoadFinished or onItemChanged call
                                // clears it; a failure carrying this id also shows a toast.
                                CommentsFragment.this.pendingActionId = sortId;
                            }
                        }
                    }

                }
            }
        }
    };
    /**
     * The article being discussed; while it is null, the menu, replies and voting do nothing.
     */
    ArticleOperation articleOperation;
    EditCommentLayout editCommentLayout;
    LinearLayoutManager layoutManager;
    /**
     * Filled from account results and compared with comment authors to decide whether the delete
     * entry is shown.
     */
    String currentUserId;
    FeedModel commentList;
    CommentService commentSource;
    /**
     * Id of an outstanding page or expand request, or -1 when there is none; clearPending resets
     * it.
     */
    int pendingActionId = -1;
    private final LoginStateSubscriber eventSubscriber = new LoginStateSubscriber(this);
    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private RefreshView refreshView;
    private SwipeRefreshHelper refreshHelper;
    private View progressView;
    /**
     * Id of the outstanding full reload, or -1; while it is set, requestComments does nothing.
     */
    private int pendingSortId = -1;
    private boolean isPrivateMode;

    public CommentsFragment() {
        LayerHelper.getHelper();
    }

    final void requestComments() {
        // Guards against overlapping reloads, so a pull-to-refresh during a load is ignored.
        if (this.pendingSortId == -1) {
            if (!this.refreshHelper.isRefreshing()) {
                this.refreshHelper.startRefreshing();
            }

            FeedModel model = this.commentList;
            int sortId = FeedModel.nextId();
            if (model.params == null) {
                model.notifyListener(sortId);
            } else {
                // The hot and latest callbacks receive the same two lists, in swapped order, and
                // the same sortId.
                ArrayList<CommentItem> hotItems = new ArrayList<>();
                ArrayList<CommentItem> latestItems = new ArrayList<>();
                CommentCallback hotCallback = new HotLoadCallback(model, hotItems, latestItems, sortId);
                LatestLoadCallback latestCallback = new LatestLoadCallback(model, latestItems, hotItems, sortId);
                CommentService service = model.service;
                ArticleOperation params = model.params;
                // Hot comments are fetched only for logged-in users; otherwise the hot callback is
                // told at once. Latest comments below are requested either way.
                if (!AppUtils.isLoggedIn()) {
                    hotCallback.onNotLoggedIn();
                } else {
                    service.dispatcher.post(new LoadTask(service, hotCallback, params));
                }

                model.service.loadLatestComments(latestCallback, model.params, null);
            }

            // Set after the requests are started; clearPending resets it once onLoadFinished or
            // onItemChanged reports this id.
            this.pendingSortId = sortId;
        }
    }

    final void observeAccount() {
        // Each call adds another result listener; LoginStateSubscriber calls this only while
        // currentUserId is null.
        AppContext.getServices().getAccountModule().addResultListener(new ResultListener() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onResult(AccountEvent event) {
                currentUserId = event.info.userId;
            }
        });
    }

    /**
     * Builds an anchored popup with copy, report and delete entries. All three share one debounced
     * listener, which dismisses the popup before acting.
     */
    private void showCommentMenu(final BaseCommentViewHolder holder, View anchor) {
        if (articleOperation != null) {
            final AnchoredPopupLayout popupLayout = new AnchoredPopupLayout(getContext());
            popupLayout.animated = true;
            popupLayout.setContentLayout(R.layout.comment_popup_menu_layout);
            popupLayout.setAnchorView(anchor);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    popupLayout.dismissPopup();
                    switch (v.getId()) {
                        case R.id.comment_popup_menu_copy_text:
                            if (articleOperation != null) {
                                AppUtils.copyToClipboard(((Article) holder.item.getValue()).text);
                            }
                            break;
                        case R.id.comment_popup_menu_report:
                            if (articleOperation != null) {
                                Article comment = (Article) holder.item.getValue();
                                FilterDialog dialog = new FilterDialog(v.getContext(),
                                        commentSource, articleOperation, comment);
                                dialog.show();
                            }
                            break;
                        case R.id.comment_popup_menu_delete:
                            if (articleOperation != null) {
                                // holder.item is cast to CommentItem; both callers pass only
                                // CommentViewHolder instances.
                                Article mainComment = ((CommentItem) holder.item).comment;
                                String id = mainComment.id;
                                List<Pair<String, CommentItem>> itemGroup = new ArrayList();
                                String label = null;
                                // One comment can appear in several sections, so every CommentItem
                                // with the same id is collected together with the label of the
                                // nearest SortHeader above it.
                                Iterator it = commentList.items.iterator();
                                while (it.hasNext()) {
                                    FeedItem feedItem = (FeedItem) it.next();
                                    if (feedItem instanceof SortHeader) {
                                        label = ((SortHeader) feedItem).label;
                                    } else if (feedItem instanceof CommentItem) {
                                        CommentItem itemToRemove = (CommentItem) feedItem;
                                        if (itemToRemove.comment.id.equals(id)) {
                                            itemGroup.add(new Pair(label, itemToRemove));
                                        }
                                    }
                                }
                                // Reports the deletion index from the "latest" section. For
                                // example, a comment listed under both "hot" and "latest" is
                                // removed twice and the latest index is kept. The index stays 0 if
                                // no copy was under "latest".
                                int position = 0;
                                Iterator it2 = itemGroup.iterator();
                                while (it2.hasNext()) {
                                    Pair<String, CommentItem> op = (Pair) it2.next();
                                    int deletePos = commentList.removeItemGroup((CommentItem) op.second);
                                    if ("latest".equals(op.first)) {
                                        position = deletePos;
                                    }
                                }
                                new ActionDispatcher(articleOperation, mainComment).dispatch(position);
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            popupLayout.findViewById(R.id.comment_popup_menu_report)
                    .setOnClickListener(DebouncedClickListener.create(listener));
            popupLayout.findViewById(R.id.comment_popup_menu_delete)
                    .setOnClickListener(DebouncedClickListener.create(listener));
            popupLayout.findViewById(R.id.comment_popup_menu_copy_text)
                    .setOnClickListener(DebouncedClickListener.create(listener));
            UserInfo userInfo = ((Article) holder.item.getValue()).user;
            // Delete stays visible only for fake users or the signed-in author. While
            // currentUserId is null, equals fails, so delete is hidden for every real user.
            if (!UserInfo.isFake(userInfo) && !userInfo.userId.equals(currentUserId)) {
                popupLayout.findViewById(R.id.comment_popup_menu_delete).setVisibility(View.GONE);
            }
            EventBus.post(new SourceWrapper(popupLayout));
        }
    }

    private void openReplyEditor(BaseCommentViewHolder holder, CommentItem item) {
        if (articleOperation != null) {
            if (holder instanceof ReplyViewHolder) {
                // Reply rows build the draft from the comment's parentId passed through
                // AppUtils.getDisplayName, while top-level rows use the comment's own id in both
                // places.
                this.editCommentLayout.setReplyTarget(item.comment.user.userName);
                this.editCommentLayout.draft = new CommentDraft(this.editCommentLayout,
                        item.comment.id, AppUtils.getDisplayName(item.comment.parentId),
                        item.comment.user, (byte) 0);
            } else {
                this.editCommentLayout.setReplyTarget(item.comment.user.userName);
                this.editCommentLayout.draft = new CommentDraft(this.editCommentLayout,
                        item.comment.id, item.comment.id, item.comment.user, (byte) 0);
            }

            // Opens the keyboard on the editor once the draft is in place.
            ViewUtils2.showSoftInput2(this.editCommentLayout.inputView);
        }
    }

    private void clearPending(int sortId) {
        // The two ids are checked separately; a match on the reload id also stops the refresh
        // indicator and hides the progress bar.
        if (sortId == this.pendingSortId) {
            this.refreshHelper.setRefreshing(false);
            this.progressView.setVisibility(View.GONE);
            this.pendingSortId = -1;
        }

        if (sortId == this.pendingActionId) {
            this.pendingActionId = -1;
        }
    }

    @Override
    public final void onDestroyView() {
        // The model and adapter are created in onCreate and outlive the view, so their links back
        // to this fragment are cut here.
        this.commentList.listener = null;
        this.adapter.clickCallback = null;
        this.adapter.longClickCallback = null;
        EventBus.unregister(this.eventSubscriber);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the fragment layout into the container that the base class view provides.
        inflater.inflate(R.layout.comment_fragment_layout, this.container);
        this.recyclerView = (RecyclerView) view.findViewById(android.R.id.list);// RecyclerView with id "list"
        this.progressView = view.findViewById(R.id.progress_bar);
        this.recyclerView.a(new DividerDecoration(getContext()));
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.a(this.layoutManager);//set layoutManager into lists(RecyclerView)
        this.recyclerView.b(this.adapter);//set adapter for RecyclerView
        ((BaseItemAnimator) this.recyclerView.D).supportsChangeAnimations = false;
        // The progress bar stays visible until clearPending sees the first reload finish.
        this.progressView.setVisibility(View.VISIBLE);//progressbar enable
        // Must be set before requestComments below so that load results reach this fragment.
        this.commentList.listener = this;//set FeedListener implementation
        this.recyclerView.a(this.scrollListener);//set listener when user scroll list
        this.adapter.clickCallback = this;
        this.adapter.longClickCallback = this;
        this.adapter.replyListener = this;
        this.editCommentLayout = (EditCommentLayout) view.findViewById(R.id.comment_edit_layout);
        this.editCommentLayout.dimmer = (Dimmer) view.findViewById(R.id.cheetah_lobby_dimmer);
        this.editCommentLayout.setArticleOperation(this.articleOperation);
        this.editCommentLayout.setCommentEventListener(new CommentEventListener() {
            @Override
            public final void onCommentPending(ArticleOperation articleOperation, Article comment) {
                // An empty linkId marks a new top-level comment; otherwise the comment belongs to
                // an existing thread.
                String parentId = comment.linkId;
                if (TextUtils.isEmpty(parentId)) {
                    FeedModel model = commentList;
                    // A pending top-level comment goes at the start of the latest section when
                    // that section exists.
                    int position = model.findLatestPosition();
                    if (position == -1) {
                        // With no latest section, the comment is added only if the list holds
                        // nothing but the empty placeholder; otherwise it is dropped.
                        if (model.items.size() != 1 || !(model.items.get(0) instanceof EmptyItem)) {
                            return;
                        }

                        FeedItem item = new CommentItem(comment);
                        // The placeholder becomes a "latest" header followed by the comment.
                        // Through this fragment's mapping, onItemRemoved(0) rebinds row 0 and
                        // onItemMoved(1) inserts row 1.
                        model.items.set(0, new SortHeader("latest"));
                        model.items.add(item);
                        if (model.listener != null) {
                            model.listener.onItemRemoved(0);
                            model.listener.onItemMoved(1);
                            return;
                        }
                    } else {
                        FeedItem item = new CommentItem(comment);
                        model.items.add(position, item);
                        if (model.listener != null) {
                            model.listener.onItemMoved(position);
                            return;
                        }
                    }
                } else {
                    int offset;
                    Iterator it;
                    Integer pos;
                    // When linkId equals parentId, the rows found are CommentItems; otherwise they
                    // are ArticleLinkItems. Each one is given the pending comment.
                    if (parentId.equals(comment.parentId)) {
                        offset = 0;
                        it = commentList.findItemPositions(parentId).iterator();
                        while (it.hasNext()) {
                            pos = (Integer) it.next();
                            CommentItem item = (CommentItem) commentList.getItem(pos.intValue() + offset);
                            commentList.replaceArticle(item, comment);
                            // Each handled match adds one to the later positions read, so found
                            // positions 3 and 8 are read as 3 and 9.
                            offset++;
                        }

                        return;
                    }

                    offset = 0;
                    it = commentList.findItemPositions(parentId).iterator();
                    while (it.hasNext()) {
                        pos = (Integer) it.next();
                        ArticleLinkItem linkItem = (ArticleLinkItem) commentList.getItem(pos.intValue() + offset);
                        commentList.replaceArticle(linkItem, comment);
                        offset++;
                    }

                    return;
                }

            }

            @Override
            public final void onCommentResult(ArticleOperation articleOperation, boolean selected, Article comment) {
                // A confirmed real comment replaces placeholder comments found under the id FAKE
                // whose refId matches it; placeholders with an empty refId are skipped.
                if (selected && !Article.isFake(comment)) {
                    Iterator it = commentList.findItemPositions("FAKE").iterator();
                    while (it.hasNext()) {
                        Integer pos = (Integer) it.next();
                        CommentItem item = (CommentItem) commentList.getItem(pos.intValue());
                        Article fakeComment = item.comment;
                        if (!TextUtils.isEmpty(fakeComment.refId)
                                && fakeComment.refId.equals(comment.refId)) {
                            item.comment = comment;
                            if (commentList.listener != null) {
                                // Rebinds the row, because onItemRemoved maps to a change
                                // notification in this fragment.
                                commentList.listener.onItemRemoved(pos.intValue());
                            }
                        }
                    }

                }
            }
        });
        SwipeRefreshGestureHandler swipeHandler = (SwipeRefreshGestureHandler) view.findViewById(R.id.header_container);
        this.refreshView = (RefreshView) view.findViewById(R.id.refresh_view);
        this.refreshHelper = new SwipeRefreshHelper(this.refreshView,
                this.recyclerView) {
            @Override
            protected final String getRefreshText(Resources res) {
                return res.getString(R.string.refresher_text_default);
            }
        };
        swipeHandler.refreshHelper = this.refreshHelper;
        swipeHandler.recyclerView = this.recyclerView;
        // A pull-to-refresh reruns requestComments, which is ignored while a reload is still
        // pending.
        this.refreshHelper.setRefreshCallback(new RefreshCallback() {
            @Override
            public final void onPullRefresh() {
                requestComments();
            }
        });

        boolean isPrivate = this.isPrivateMode;
        this.privacyBar.setPrivateMode(isPrivate);
        this.editCommentLayout.setPrivateMode(isPrivate);
        this.refreshView.setPrivateMode(isPrivate);
        if (this.articleOperation != null) {
            // Runs before requestComments, so pendingSortId is still -1 here. The call shows a
            // toast and clears only if the operation's sortId equals a pending id.
            this.onItemChanged(this.articleOperation.sortId);
        }

        EventBus.register(this.eventSubscriber);
        // Starts the first reload; the progress bar shown above is hidden when this reload
        // completes.
        this.requestComments();
        return view;
    }

    @Override
    public final void onLoadStarted() {
        // Rebinds the whole list when the model starts a load.
        this.adapter.observable.notifyChanged();
    }

    @Override
    public final void onItemChanged(int sortId) {
        // Treated as a failed load: the toast appears only when the id belongs to a request this
        // fragment is waiting for.
        if (sortId == this.pendingSortId || sortId == this.pendingActionId) {
            ToastMessage.make(AppContext.getContext(), R.string.smart_discussion_msg_load_fail, 2500).show(false);
        }

        this.clearPending(sortId);
    }

    @Override
    public final void onItemsInserted(int position, Collection<? extends FeedItem> items) {
        this.adapter.notifyItemRangeInserted(position, items.size());
        this.recyclerView.n();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments supply the article operation and the private-mode flag. The model and
        // adapter are built here, before any view exists.
        this.articleOperation =
                (ArticleOperation) this.arguments.getSerializable("extra_article_operation");
        this.isPrivateMode = this.arguments.getBoolean("extra_private_mode");
        this.commentSource = AppContext.getServices().getAccountModule().commentService;
        this.commentList = new FeedModel(this.commentSource, this.articleOperation);
        this.adapter = new CommentAdapter(this.commentList);
        AppContext.syncAccount();
        // When the user is already logged in, the user id is fetched now; later logins are handled
        // by LoginStateSubscriber.
        if (SyncManager.isLoggedIn()) {
            observeAccount();
        }

    }

    @Override
    public final void onMoreClicked(BaseCommentViewHolder holder) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // The menu is anchored to the row's time label.
            this.showCommentMenu(viewHolder, viewHolder.timeView);
        }

    }

    @Override
    public final void onItemClicked(BaseCommentViewHolder holder, View view) {
        if (holder instanceof ExpandViewHolder) {
            ExpandItem item = (ExpandItem) ((ExpandViewHolder) holder).item;
            FeedModel model = this.commentList;
            int sortId = FeedModel.nextId();
            if (model.params == null) {
                model.notifyListener(sortId);
            } else {
                // Marks the expand row busy and rebinds it before the request is sent.
                item.state = 1;
                int expandItemPos = model.items.indexOf(item);
                int applyLatest = model.findLatestPosition();
                if (model.listener != null) {
                    model.listener.onItemRemoved(expandItemPos);
                }

                CommentCallback callback =
                        new SplitItemCallback(model, item, sortId);
                CommentService service = model.service;
                ArticleOperation params = model.params;
                // An expand row above the start of the latest section belongs to the hot section.
                // For example, latest at 10 and the expand row at 4 gives "hot"; with no latest
                // section (-1) the result is "latest".
                String sort = applyLatest > expandItemPos ? "hot" : "latest";
                String itemId = item.source.id;
                String loader = item.key;
                if (!AppUtils.isLoggedIn()) {
                    callback.onNotLoggedIn();
                } else {
                    service.dispatcher.post(
                            new ReplyTask(service, callback, params, sort, itemId, loader));
                }
            }

            // Set in both branches, so the matching finish or failure clears it.
            this.pendingActionId = sortId;
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            final CommentItem commentItem = (CommentItem) viewHolder.item;
            if (view.equals(viewHolder.voteView)) {
                if (this.articleOperation != null) {
                    // The vote is applied locally and the row refreshed before the vote is sent; a
                    // failed send restores the previous state.
                    boolean toSelect = !commentItem.selected;
                    commentItem.setSelected(toSelect);
                    this.commentList.notifyItemRemoved(commentItem);
                    ToggleDispatcher dispatcher = new ToggleDispatcher(this.articleOperation,
                            commentItem.comment, new ToggleListener() {
                        @Override
                        public final void onVoteStarted(ArticleOperation operation, Article comment, boolean selected) {
                        }

                        @Override
                        public final void onVoteCompleted(ArticleOperation operation, boolean succeeded,
                                                          Article comment, boolean selected) {
                            if (!succeeded) {
                                // Reverts using the dispatched value, so a failed vote clears the
                                // selection and a failed unvote sets it again.
                                commentItem.setSelected(!selected);
                                commentList.notifyItemRemoved(commentItem);
                            }
                        }
                    });
                    dispatcher.dispatch(toSelect);
                }
            } else if (view.equals(viewHolder.getReplyView())) {
                this.openReplyEditor(holder, commentItem);
            } else {
                this.showCommentMenu(viewHolder, viewHolder.timeView);
            }
        }

    }

    @Override
    public final void onReplyClicked(ReplyViewHolder holder) {
        // Reply rows reach the same editor setup as the reply label on comment rows.
        this.openReplyEditor(holder, (CommentItem) holder.item);
    }

    @Override
    public final void onItemsRemoved(int position, Collection<? extends FeedItem> items) {
        this.adapter.notifyItemRangeRemoved(position, items.size());
        this.recyclerView.n();
    }

    @Override
    public final void onLoadFinished(int sortId) {
        this.clearPending(sortId);
    }

    @Override
    public final void onItemMoved(int position) {
        // The model's onItemMoved is shown as an insertion at that position.
        this.adapter.notifyItemInserted(position);
        this.recyclerView.n();
    }

    @Override
    public final void onItemRemoved(int position) {
        // Only rebinds the row; removing a whole row goes through onItemRangeRemoved.
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public final void onItemRangeRemoved(int position) {
        this.adapter.notifyItemRemoved(position);
        this.recyclerView.n();
    }
}
