/*
 * Keeps the flat list of comment rows for one article source, and each change to items is followed
 * by a matching notify call on itemAdapter for its observers. loadMore fetches hot and latest
 * comments together and rebuilds the list. The rebuilt list holds an optional banner, then section
 * headers, then comments with their replies, and ends in a load-more row or a spacer. Scrolling
 * near the end fetches further latest pages, and expand rows fetch further replies of one thread.
 * Clicks from view holders open the reply editor, toggle a vote, or show a popup menu whose delete
 * entry removes every copy of a comment and hands off to CommentVoter. The bound edit layout
 * reports newly posted comments, which are inserted into the matching section or thread and later
 * swapped for the server copy.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.opera.android.bar.EditCommentLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the click, reply, feed-source and lifecycle interfaces itself, so one instance is the
 * adapter's data, the target of every view-holder callback and its own lifecycle host.
 */
public final class CommentListPresenter
        implements CommentClickCallback, CommentLongClickCallback, ReplyListener, FeedSource,
        FeedSourceHost {

    /**
     * Rows in display order; indexes here are the adapter positions passed to itemAdapter, so each
     * insert or removal must be reported with the same index and count.
     */
    final List<CommentFeedItem> items = new ArrayList<>();
    final ItemNotifier itemAdapter = new ItemNotifier();

    final CommentManager repository;
    final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls bring the end of the list closer, so upward ones skip the
            // preload check.
            if (dy > 0) {
                preloadIfNeeded(recyclerView);
            }

            // Any scroll moves the anchor row, so an open popup menu is closed.
            dismissPopup();
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A change of scroll state folds an expanded comment editor back.
            if (editLayout != null && !editLayout.isCollapsed()) editLayout.collapse();
        }
    };

    private final SessionListener eventListener = new SessionListener(this);
    /**
     * Callback of the most recent loadMore; an earlier request whose callback no longer matches
     * drops its result.
     */
    private CommentsLoadCallback loadCallback;

    ArticleOperation commentSource;

    /**
     * Signed-in user's id, filled lazily by ensureUserLoaded and cleared on logout by
     * SessionListener; while null, the delete entry is hidden for every author that is not fake.
     */
    String userId;

    private AnchoredPopupLayout popup;
    /**
     * True while a BannerItem sits at index 0; clearItems(false) keeps that row and addHeader
     * refuses a second one.
     */
    private boolean headerAdded;
    EditCommentLayout editLayout;
    /**
     * Whether loadMore may put the banner row at the top.
     */
    boolean showHeader;

    CommentListPresenter(CommentManager commentSystem) {
        repository = commentSystem;
    }

    // Starts loading the next page of latest comments once the list is scrolled near its end.
    private void preloadIfNeeded(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) return;

        int position = layoutManager.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return;

        CommentFeedItem last = lastItem();

        // A trailing LoadMoreItem marks that more "latest" comments can be fetched with its cursor.
        if (last instanceof LoadMoreItem) {
            final LoadMoreItem footer = (LoadMoreItem) last;
            // Fires when fewer than six rows lie beyond the last visible one, e.g. with 30 rows a
            // last visible position of 25 gives 31 > 30; state 0 means the footer is idle, so a
            // fetch already running is not started again.
            if (position + 6 > getCount() && footer.state == 0) {
                MainThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The source may have been cleared between posting and running, so a
                        // failed load is reported instead of fetching.
                        if (commentSource == null) {
                            notifyLoaded(null);
                            return;
                        }

                        // Marks the footer busy and redraws it before the request, so later scroll
                        // events see state 1 and skip.
                        footer.state = 1;
                        int index = items.indexOf(footer);
                        itemAdapter.notifyChanged(index, Collections.singletonList(footer));
                        CommentCallback callback = new CommentCallback() {
                            @Override
                            public final void onSuccess(FeedResponse result) {
                                // The footer is looked up again because the list may have been
                                // cleared or rebuilt while loading; a missing footer drops the
                                // page.
                                int index = items.indexOf(footer);
                                if (index >= 0) {
                                    items.remove(footer);
                                    itemAdapter.notifyRemoved(index, 1);
                                    List<CommentFeedItem> list =
                                            buildItems(result, 2, "latest");
                                    // The page is appended at the end; buildItems adds a fresh
                                    // LoadMoreItem when the server reports more, otherwise
                                    // addLoadMore closes the list with a spacer.
                                    items.addAll(list);
                                    itemAdapter.notifyInserted(index,
                                            Collections.unmodifiableList(list));
                                    addLoadMore();
                                }
                            }

                            @Override
                            public final void onNotLoggedIn() {
                                // Back to idle, so a later scroll can retry.
                                footer.state = 0;
                                int index = items.indexOf(footer);
                                if (index >= 0)
                                    itemAdapter.notifyChanged(index,
                                            Collections.singletonList(footer));
                            }
                        };
                        repository.loadLatestComments(callback, commentSource, footer.cursor);
                    }
                });
            }
        }
    }

    /**
     * Turns one response into rows: each comment, then its replies up to replyLimit, tagging every
     * comment and reply with the section name. Comments with an empty link list get no reply rows.
     */
    static List<CommentFeedItem> buildItems(FeedResponse result, int replyLimit, String selection) {
        List<CommentFeedItem> list = new ArrayList<>();
        for (Article comment : result.items) {
            comment.section = selection;
            CommentItem commentItem = new CommentItem(comment);
            commentItem.selected = comment.selectedFlag == 1;
            list.add(commentItem);

            if (!comment.links.isEmpty())
                list.addAll(buildReplies(comment, replyLimit, selection));
        }

        // Only the latest section pages through scrolling; a hot response never ends in a
        // LoadMoreItem, even when more exist.
        if (result.paging.hasMore && "latest".equals(selection)) {
            LoadMoreItem header = new LoadMoreItem(result.paging.cursor);
            list.add(header);
        }

        return list;
    }

    /**
     * Lists the shown replies, then a ExpandItem when the thread has more than replyLimit.
     * With replyCount 7 and limit 2, the item counts 5. Callers pass only comments with at least
     * one reply, since the last reply's id becomes the cursor.
     */
    private static List<CommentFeedItem> buildReplies(Article comment, int replyLimit,
                                                      String selection) {
        List<CommentFeedItem> replies = new ArrayList<>(comment.links.size() + 1);
        for (Article reply : comment.links) {
            reply.section = selection;
            ArticleLinkItem replyItem = new ArticleLinkItem(comment, reply);
            replyItem.selected = reply.selectedFlag == 1;
            replies.add(replyItem);
        }

        if (comment.linkCount > replyLimit) {
            Article last = comment.links.get(comment.links.size() - 1);
            replies.add(
                    new ExpandItem(last.id, comment.linkCount - replyLimit, comment));
        }
        return replies;
    }

    /**
     * Places a new reply directly below parent. A reply to a reply still gets the thread's root
     * article as its parent, so it belongs to that thread. Does nothing when parent is no longer
     * in the list.
     */
    final void insertReply(CommentItem parent, Article comment) {
        int commentIndex = indexOf(parent);
        if (commentIndex < 0) return;

        Article threadRoot = parent instanceof ArticleLinkItem
                ? ((ArticleLinkItem) parent).parent : parent.comment;
        ArticleLinkItem articleItem = new ArticleLinkItem(threadRoot, comment);
        // indexOf returned a valid index, so commentIndex + 1 is at most size; the min keeps add
        // within bounds.
        int insertIndex = Math.min(commentIndex + 1, items.size());
        items.add(insertIndex, articleItem);
        itemAdapter.notifyInserted(insertIndex, Collections.singletonList(articleItem));
    }

    /**
     * A top-level comment is removed together with the replies and more-replies item below it; a
     * reply is removed alone. Returns 0 when the item is not in the list. Otherwise returns the
     * number removed, not counting a dropped section header or spacer.
     */
    final int removeComment(CommentItem itemData) {
        int index = indexOf(itemData);
        if (index < 0) return 0;

        List<CommentFeedItem> buffer = new ArrayList<>();
        buffer.add(itemData);

        // Stops at the first row that is neither a reply nor an expand item, which is the next
        // comment, header or spacer.
        if (!(itemData instanceof ArticleLinkItem)) {
            int idx = index + 1;
            while (idx < items.size() && (items.get(idx) instanceof ArticleLinkItem
                    || items.get(idx) instanceof ExpandItem)) {
                buffer.add(items.get(idx));
                idx++;
            }
        }

        int count = buffer.size();
        int end = index + count;
        // A section header left without comments is removed as well, and with the last section
        // the spacer that ends the list.
        boolean spacerNext = end < items.size() && items.get(end) instanceof CommentSpacerItem;
        // E.g. [Banner, hot header, C1, R1, latest header, C2, Spacer]: removing C1 gathers C1 and
        // R1, end is 4 and holds a header, so the hot header joins the buffer, index becomes 1,
        // three rows are reported removed and 2 is returned. The spacer is taken only when the
        // header sat at index 0, so below a banner a trailing spacer stays.
        if (index > 0 && items.get(index - 1) instanceof SortHeader
                && (end == items.size() || items.get(end) instanceof SortHeader || spacerNext)) {
            buffer.add(0, items.get(index - 1));
            index -= 1;
            if (index == 0 && spacerNext) buffer.add(items.get(end));
        }

        items.removeAll(buffer);
        itemAdapter.notifyRemoved(index, buffer.size());

        // An emptied list shows an EmptyItem instead of nothing.
        if (items.isEmpty()) {
            EmptyItem footer = new EmptyItem();
            items.add(footer);
            itemAdapter.notifyInserted(index, Collections.singletonList(footer));
        }
        return count;
    }

    private int indexOf(CommentFeedItem item) {
        return items.indexOf(item);
    }

    /**
     * Collects, in ascending order, every position whose row wraps a comment with this id; one
     * comment can appear in both the hot and the latest section. Rows that are not comments are
     * skipped.
     */
    final List<Integer> findPositions(String id) {
        int i = -1;
        List<Integer> list = new ArrayList<>();
        for (CommentFeedItem item : items) {
            i++;
            if (item instanceof CommentItem && ((CommentItem) item).comment.id.equals(id))
                list.add(i);
        }
        return list;
    }

    /**
     * Returns the position just after the latest header, where a new top-level comment goes, 0 for
     * an empty list and -1 when no latest header exists; e.g. with that header at index 5 it
     * returns 6.
     */
    final int findLatestIndex() {
        if (items.isEmpty()) return 0;

        int i = -1;
        int result = -1;
        for (CommentFeedItem item : items) {
            i++;
            if (item instanceof SortHeader && "latest".equals(item.getValue())) {
                result = i + 1;
                break;
            }
        }
        return result;
    }

    final void notifyItemChanged(CommentFeedItem item) {
        int i = indexOf(item);
        if (i >= 0) itemAdapter.notifyChanged(i, Collections.singletonList(item));
    }

    final CommentFeedItem lastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /**
     * Removes every row, or every row after the banner when all is false and the banner is
     * present; e.g. with a banner and 10 rows, clearItems(false) removes positions 1 to 9 and
     * reports 9. Only all resets headerAdded, since otherwise the banner stays.
     */
    final void clearItems(boolean all) {
        int startIndex = (all || !headerAdded) ? 0 : 1;
        int count = items.size() - startIndex;

        items.subList(startIndex, startIndex + count).clear();
        itemAdapter.notifyRemoved(startIndex, count);

        if (all) headerAdded = false;
    }

    /**
     * Reloads both sections in one joined request. An empty list first gets the banner and a
     * LoadingItem placeholder; rows already present stay until the result replaces them.
     */
    @Override
    public final void loadMore(final ResultCallback<Boolean> callback) {
        // Without a source the callback is answered false on the main thread.
        if (commentSource == null) {
            notifyLoaded(callback);
            return;
        }

        // Starts fetching the user id alongside, for the author check in the popup menu.
        ensureUserLoaded();

        if (items.isEmpty()) {
            clearItems(false);
            addHeader();
            int index = items.size();
            CommentFeedItem placeholder = new LoadingItem();
            items.add(placeholder);
            itemAdapter.notifyInserted(index, Collections.singletonList(placeholder));
        }

        loadCallback = new CommentsLoadCallback() {
            @Override
            public final void onResult(FeedResponse hot,
                                       FeedResponse latest, boolean successful) {
                // Drops results of a superseded loadMore.
                if (loadCallback != this) return;

                Object data = new ArrayList<>();
                if (hot != null) {
                    // Hot comments show one reply each, latest comments two.
                    List<CommentFeedItem> hotItems =
                            buildItems(hot, 1, "hot");

                    if (!hotItems.isEmpty()) {
                        ((List) data).add(new SortHeader("hot"));
                        ((List) data).addAll(hotItems);
                    }
                }

                if (latest != null) {
                    List<CommentFeedItem> latestItems = buildItems(latest, 2, "latest");
                    if (!latestItems.isEmpty()) {
                        ((List) data).add(new SortHeader("latest"));
                        ((List) data).addAll(latestItems);
                    }
                }

                // With neither section filled the list shows only an EmptyItem: clearItems(true)
                // also drops the banner and addHeader is skipped. Otherwise the banner is kept or
                // added and the sections follow it.
                boolean empty = ((List) data).isEmpty();
                if (empty) ((List) data).add(new EmptyItem());

                clearItems(empty);

                if (!empty) addHeader();

                int startIndex = items.size();
                items.addAll((List) data);
                itemAdapter.notifyInserted(startIndex,
                        Collections.unmodifiableList(items.subList(startIndex, items.size())));

                // A list without a LoadMoreItem is closed with a spacer; the caller then learns
                // whether the joined load succeeded.
                addLoadMore();
                if (callback != null) callback.onResult(successful);
            }
        };

        ResultJoiner task = new ResultJoiner(repository, commentSource, loadCallback);
        task.load();
    }

    /**
     * Reports a failed load on the main thread, so the answer arrives asynchronously like that of
     * a real request; with a null callback the posted task does nothing.
     */
    final void notifyLoaded(final ResultCallback<Boolean> callback) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) callback.onResult(false);
            }
        });
    }

    /**
     * Appends a CommentSpacerItem to end the list, unless the list is empty or already ends in a
     * load-more, empty or spacer row, so repeated calls add at most one.
     */
    final void addLoadMore() {
        CommentFeedItem last = lastItem();
        if (last == null || last instanceof LoadMoreItem || last instanceof EmptyItem
                || last instanceof CommentSpacerItem) {
            return;
        }

        CommentSpacerItem spacer = new CommentSpacerItem();
        int index = items.size();
        items.add(spacer);
        itemAdapter.notifyInserted(index, Collections.singletonList(spacer));
    }

    /**
     * Inserts the banner at index 0 once, when showHeader allows it.
     */
    final void addHeader() {
        if (!showHeader || headerAdded) return;

        BannerItem header = new BannerItem();
        items.add(0, header);
        headerAdded = true;
        itemAdapter.notifyInserted(0, Collections.singletonList(header));
    }

    /**
     * Switching articles drops every row, banner included; the next loadMore fills the list for
     * the new source.
     */
    public final void setSource(ArticleOperation newSource) {
        commentSource = newSource;
        clearItems(true);
    }

    /**
     * Keeps the editor for showEditor and the scroll listener, and mirrors comments it posts into
     * the list without a reload.
     */
    final void bindEditLayout(EditCommentLayout layout) {
        (editLayout = layout).addListener(new ArticleSimpleListener() {
            @Override
            public final void onArticleChanged(ArticleOperation articleOperation,
                                               Article comment) {
                String parent = comment.linkId;
                // An empty linkId means a top-level comment, placed first in the latest section.
                if (TextUtils.isEmpty(parent)) {
                    int index = findLatestIndex();
                    // No latest section: only a list ending in its EmptyItem has that row turned
                    // into a latest header followed by the comment; a list ending otherwise, e.g.
                    // with only a hot section, gets nothing.
                    if (index == -1) {
                        int itemIndex = items.size() - 1;
                        if (itemIndex >= 0 && items.get(itemIndex) instanceof EmptyItem) {
                            SortHeader header = new SortHeader("latest");
                            items.set(itemIndex, header);
                            itemAdapter.notifyChanged(itemIndex,
                                    Collections.singletonList(header));
                            CommentItem articleItem = new CommentItem(comment);
                            itemIndex += 1;
                            items.add(articleItem);
                            itemAdapter.notifyInserted(itemIndex,
                                    Collections.singletonList(articleItem));
                        }
                    } else {
                        CommentItem articleItem = new CommentItem(comment);
                        items.add(index, articleItem);
                        itemAdapter.notifyInserted(index,
                                Collections.singletonList(articleItem));
                    }
                } else if (parent.equals(comment.parentId)) {
                    int offset = 0;
                    for (int index : findPositions(parent)) {
                        CommentItem item = (CommentItem) items.get(index + offset);
                        insertReply(item, comment);
                        // Each insertReply adds one row below a match, shifting later matches down
                        // by one; e.g. matches at 3 and 7 are read at 3 and then at 8.
                        offset++;
                    }
                } else {
                    int offset = 0;
                    for (int index : findPositions(parent)) {
                        ArticleLinkItem item = (ArticleLinkItem) items.get(index + offset);
                        insertReply(item, comment);
                        offset++;
                    }
                }
            }

            @Override
            public final void onArticleChangedWithFlag(ArticleOperation operation,
                                                       boolean inserted,
                                                       Article changed) {
                // Only server-confirmed inserts count; a local copy has nothing to swap in.
                if (!inserted || Article.isLocal(changed)) return;

                // Rows whose comment id is "FAKE" and whose sessionId matches the confirmed
                // comment take the confirmed article in place, keeping the row and its position;
                // rows with an empty sessionId are left alone.
                for (int k : findPositions("FAKE")) {
                    CommentItem item = (CommentItem) items.get(k);
                    Article old = item.comment;
                    if (TextUtils.isEmpty(old.sessionId) || !old.sessionId.equals(changed.sessionId)) {
                        continue;
                    }

                    item.comment = changed;
                    itemAdapter.notifyChanged(k, Collections.singletonList(item));
                }
            }
        });
    }

    @Override
    public final void addObserver(DataObserver o) {
        itemAdapter.addObserver(o);
    }

    @Override
    public final void removeObserver(DataObserver o) {
        itemAdapter.removeObserver(o);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final List<ListItem> getItems() {
        // Builds a new list on each call, so callers can change it without touching items.
        List<ListItem> list = new ArrayList<>();
        list.addAll(items);
        return list;
    }

    @Override
    public final ViewHolderFactory2 getHeaderModel() {
        // Factories for comment rows, with this presenter as every callback, and for the loading
        // placeholder.
        ItemGroup group = new ItemGroup();
        group.add(new CommentViewHolderFactory(this, this, this));
        group.add(new SingleViewHolderFactory(LoadingItem.VIEW_TYPE,
                R.layout.comment_loading_item));
        return group;
    }

    @Override
    public final ViewHolderFactory2 getFooterModel() {
        return null;
    }

    @Override
    public final void addStateListener(ActionCallback callback) {

    }

    @Override
    public final void removeStateListener(ActionCallback callback) {

    }

    /**
     * Reports loaded whether or not a fetch is running; the state listener methods keep no
     * listeners.
     */
    @Override
    public final int getState() {
        return FeedMode.LOADED;
    }

    @Override
    public final FeedSourceHost asLifecycle() {
        return this;
    }

    @Override
    public final void attachTo(RecyclerView recyclerView) {

    }

    /**
     * Routes a click by holder type: expand rows fetch more replies; comment rows vote, reply or
     * open the menu depending on the view clicked; the top header opens the editor for a new
     * top-level comment.
     */
    @Override
    public final void onItemClicked(final BaseCommentViewHolder holder, View v) {
        if (holder instanceof ExpandViewHolder) {
            final ExpandItem actionItem =
                    (ExpandItem) ((ExpandViewHolder) holder).item;
            if (commentSource == null) {
                notifyLoaded(null);
                return;
            }

            // Marks the expand row busy before the request so it is redrawn as loading.
            actionItem.state = 1;
            final int index = items.indexOf(actionItem);
            // An expand row above the latest header belongs to the hot section; with no latest
            // header mark is -1 and latest replies are requested.
            int mark = findLatestIndex();
            itemAdapter.notifyChanged(index,
                    Collections.singletonList((CommentFeedItem) actionItem));
            CommentCallback callback = new CommentCallback() {
                @Override
                public final void onSuccess(FeedResponse result) {
                    // The row is looked up again because the list may have changed while loading;
                    // if it is gone the replies are dropped.
                    int index = items.indexOf(actionItem);
                    if (index >= 0) {
                        items.remove(actionItem);
                        itemAdapter.notifyRemoved(index, 1);
                        List<CommentFeedItem> list = new ArrayList<>(result.items.size() + 1);
                        for (Article comment : result.items) {
                            ArticleLinkItem replyItem =
                                    new ArticleLinkItem(actionItem.parent, comment);
                            replyItem.selected = comment.selectedFlag == 1;
                            list.add(replyItem);
                        }

                        // The remaining count shrinks by the replies just fetched, e.g. 5
                        // remaining and 3 fetched leaves an expand row for 2, carrying the
                        // server's cursor for the next page.
                        if (result.paging.hasMore) {
                            list.add(new ExpandItem(result.paging.cursor,
                                    actionItem.remaining - result.items.size(),
                                    actionItem.parent));
                        }

                        // Replies go where the expand row stood, directly under the replies
                        // already shown.
                        items.addAll(index, list);
                        itemAdapter.notifyInserted(index, Collections.unmodifiableList(list));
                    }
                }

                @Override
                public final void onNotLoggedIn() {
                    // Resets the row so the user can tap again.
                    actionItem.state = 0;
                    int index = items.indexOf(actionItem);
                    if (index >= 0)
                        itemAdapter.notifyChanged(index,
                                Collections.singletonList((CommentFeedItem) actionItem));
                }
            };

            repository.loadReplies(callback, commentSource,
                    mark > index ? "hot" : "latest", actionItem.parent.id,
                    actionItem.cursor);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            final CommentItem commentItem = (CommentItem) viewHolder.item;
            // Clicks other than on the vote view open the editor for the reply view and otherwise
            // the popup menu, anchored at the time view.
            if (!v.equals(viewHolder.voteView)) {
                if (v.equals(viewHolder.getReplyView())) {
                    showEditor(holder, commentItem);
                } else {
                    showPopupMenu(viewHolder, viewHolder.timeView);
                }
            } else if (commentSource != null) {
                // Optimistic vote: the row is toggled and redrawn at once, and on failure set to
                // the opposite of the status the callback reports.
                final boolean shouldUp = !commentItem.selected;
                commentItem.setSelected(shouldUp);
                notifyItemChanged(commentItem);
                ArticleOperationCallback eventCallback = new ArticleOperationCallback() {
                    @Override
                    public final void onItemChanged(
                            ArticleOperation articleOperation, Article comment,
                            boolean successful) {

                    }

                    @Override
                    public final void onItemChangedWithFlags(
                            ArticleOperation articleOperation, boolean successful,
                            Article comment, boolean upStatus) {
                        if (!successful) {
                            commentItem.setSelected(!upStatus);
                            notifyItemChanged(commentItem);
                        }
                    }
                };

                new CommentLikeRequest(commentSource, commentItem.comment, eventCallback)
                        .send(shouldUp);
            }
        } else if (holder instanceof TopHeaderViewHolder) {
            showEditor(holder, null);
        }
    }

    /**
     * Opens the keyboard on the shared editor; a null commentItem, as from the top header, leaves
     * the previous reply target as it was.
     */
    private void showEditor(BaseCommentViewHolder holder, CommentItem commentItem) {
        if (commentSource == null || editLayout == null) return;

        if (commentItem != null) {
            Article comment = commentItem.comment;
            if (holder instanceof ReplyViewHolder) {
                // Replies to a reply are attached to the thread's root comment.
                editLayout.setReplyToName(comment.user.userName);
                editLayout.replyTarget = new ReplyTarget(comment.id,
                        AppUtils.nullToEmpty(comment.parentId), comment.user);
            } else {
                editLayout.setReplyToName(comment.user.userName);
                // A top-level comment is its own thread root, so both ids are its own.
                editLayout.replyTarget = new ReplyTarget(comment.id, comment.id, comment.user);
            }
        }

        Views.showKeyboard(editLayout.editText);
    }

    /**
     * Builds a popup with report, delete and copy entries anchored at the given view; each entry
     * first closes the popup and does nothing when the holder no longer holds an item.
     */
    private void showPopupMenu(final BaseCommentViewHolder holder,
                               View anchor) {
        if (commentSource == null) return;

        // Only one popup is open at a time.
        dismissPopup();

        AnchoredPopupLayout menu = new AnchoredPopupLayout(anchor.getContext());
        menu.setContentLayout(R.layout.comment_menu_popup);
        menu.setAnchorView(anchor);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissPopup();
                if (holder.item == null) return;

                switch (v.getId()) {
                    case R.id.comment_menu_delete:
                        if (commentSource != null) {
                            // The delete entry removes the comment through vote.
                            vote(holder);
                        }
                        break;
                    case R.id.comment_menu_copy:
                        if (commentSource != null) {
                            Article comment =
                                    (Article) holder.item.getValue();
                            IoUtils.copyText(comment.text);
                            ToastMessage.make(AppServices.getAppContext(), R.string.comment_copied,
                                    2500).show(false);
                        }
                        break;
                    case R.id.comment_menu_report:
                        if (commentSource != null) {
                            Article comment =
                                    (Article) holder.item.getValue();
                            FilterDialog task = new FilterDialog(v.getContext(),
                                    repository, commentSource, comment);
                            task.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        menu.findViewById(R.id.comment_menu_report)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        menu.findViewById(R.id.comment_menu_delete)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        menu.findViewById(R.id.comment_menu_copy)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        UserInfo user = ((Article) holder.item.getValue()).user;
        // Only the comment's author may remove it.
        if (!UserInfo.isFake(user) && !user.userId.equals(userId)) {
            menu.findViewById(R.id.comment_menu_delete).setVisibility(View.GONE);
        }

        // The popup is kept so scrolling or another menu can dismiss it, and it is posted on the
        // event bus in a SourceWrapper rather than shown here.
        popup = menu;
        EventBus.post(new SourceWrapper(popup));
    }

    @Override
    public final void onMoreClicked(BaseCommentViewHolder holder) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            showPopupMenu(viewHolder, viewHolder.timeView);
        }
    }

    final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public final void onReplyClicked(ReplyViewHolder holder) {
        showEditor(holder, (CommentItem) holder.item);
    }

    // Removes every copy of the comment from the list; the count reported is the one
    // removed from the latest section.
    private void vote(BaseCommentViewHolder holder) {
        if (commentSource == null) return;

        CommentItem commentItem = (CommentItem) holder.item;
        String id = commentItem.comment.id;
        List<Pair<String, CommentItem>> matches = new ArrayList<>();
        String section = null;
        // Matches are gathered first because removeComment changes items, and changing an
        // ArrayList while iterating it throws ConcurrentModificationException; section follows the
        // last header seen and is null before any header.
        for (CommentFeedItem item : items) {
            if (item instanceof SortHeader) {
                section = ((SortHeader) item).label;
                continue;
            }
            if (item instanceof CommentItem) {
                CommentItem candidate = (CommentItem) item;
                if (candidate.comment.id.equals(id)) {
                    matches.add(new Pair<>(section, candidate));
                }
            }
        }

        int removed = 0;
        for (Pair<String, CommentItem> pair : matches) {
            int count = removeComment(pair.second);
            // E.g. a comment shown in hot and latest yields two matches; the count from the latest
            // one, the comment plus its reply and expand rows, is passed on, and a comment only in
            // hot passes 0.
            removed = "latest".equals(pair.first) ? count : removed;
        }
        new CommentVoter(commentSource, commentItem.comment).vote(removed);
    }

    /**
     * Fetches the signed-in user's id once and caches it; skipped when already cached, logged out
     * or offline, so a later login event or loadMore tries again.
     */
    final void ensureUserLoaded() {
        if (userId != null) {
            return;
        }

        if (!SyncManager.isLoggedIn() || !IoUtils.isOnline()) {
            return;
        }

        repository.dispatcher.request(new ResultListener() {
            @Override
            public final void onResult(AccountEvent data) {
                userId = data.info.userId;
            }

            @Override
            public final void onStart() {
                // Do nothing
            }
        });
    }

    /**
     * Login events are received only between onStart and onStop.
     */
    @Override
    public final void onStart() {
        EventBus.register(eventListener);
    }

    @Override
    public final void onStop() {
        EventBus.unregister(eventListener);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onDestroy() {

    }
}
