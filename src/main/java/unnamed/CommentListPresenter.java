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
 * Presents a comment thread as one flat list: an optional banner at index 0, then a "hot" section,
 * then a "latest" section. Every change to items is reported to itemAdapter at the index it had
 * before the change, so observers stay in step.
 */
public final class CommentListPresenter
        implements ItemClickListener, ItemActionListener, ViewHolderSelectionListener, FeedSource,
        FeedSourceHost {

    /**
     * Each add or remove below is followed by the matching itemAdapter call. Skipping one leaves
     * observers with wrong positions.
     */
    final List<CommentFeedItem> items = new ArrayList<>();
    final ItemNotifier itemAdapter = new ItemNotifier();

    final CommentSystem repository;
    final ScrollListener scrollListener = new ScrollListener() {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolling can start a page load. Any scroll closes an open popup.
            if (dy > 0) {
                preloadIfNeeded(recyclerView);
            }

            dismissPopup();
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Starting or ending a scroll folds an expanded editor back down.
            if (editLayout != null && !editLayout.isCollapsed()) editLayout.collapse();
        }
    };

    private final SessionListener eventListener = new SessionListener(this);
    private CommentsLoadCallback loadCallback;

    ArticleOperation commentSource;

    String userId;

    private BasePopup popup;
    private boolean headerAdded;
    EditCommentLayout editLayout;
    boolean showHeader;

    CommentListPresenter(CommentSystem commentSystem) {
        repository = commentSystem;
    }

    // Starts loading the next page of latest comments once the list is scrolled near its end.
    private void preloadIfNeeded(RecyclerView recyclerView) {
        LinearLayoutManager m = (LinearLayoutManager) recyclerView.getLayoutManager();
        // No visible position means nothing has been laid out yet, so there is nothing to measure.
        if (m.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) return;

        int position = m.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return;

        CommentFeedItem last = lastItem();

        // A trailing HeaderItem marks that more "latest" comments can be fetched with its cursor.
        if (last instanceof HeaderItem) {
            final HeaderItem footer = (HeaderItem) last;
            // The load starts once the last visible position is within 6 of the end. With 30
            // items, position 24 gives 30 and waits, while 25 gives 31 and loads. State 0 means
            // idle; state 1 means a request is in flight and blocks another one.
            if (position + 6 > getItemCount() && footer.state == 0) {
                MainThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Without a source nothing is fetched, and notifyLoaded(null) posts a task
                        // that does nothing.
                        if (commentSource == null) {
                            notifyLoaded(null);
                            return;
                        }

                        footer.state = 1;
                        int index = items.indexOf(footer);
                        itemAdapter.notifyItemsChanged(index, Collections.singletonList(footer));
                        CommentPageCallback callback = new CommentPageCallback() {
                            @Override
                            public final void onLoaded(CommentPage result) {
                                // The footer is looked up again because the list may have changed
                                // meanwhile. If it was cleared, for example by setSource, the page
                                // is dropped.
                                int index = items.indexOf(footer);
                                if (index >= 0) {
                                    items.remove(footer);
                                    itemAdapter.notifyItemsRemoved(index, 1);
                                    List<CommentFeedItem> list =
                                            buildItems(result, 2, "latest");
                                    items.addAll(list);
                                    itemAdapter.notifyItemsInserted(index,
                                            Collections.unmodifiableList(list));
                                    // The spacer is added only if the new page did not end with
                                    // another paging footer.
                                    addLoadMore();
                                }
                            }

                            @Override
                            public final void onFailed() {
                                // Back to idle, so the next downward scroll retries the same
                                // cursor.
                                footer.state = 0;
                                int index = items.indexOf(footer);
                                if (index >= 0)
                                    itemAdapter.notifyItemsChanged(index,
                                            Collections.singletonList(footer));
                            }
                        };
                        repository.loadLatest(callback, commentSource, footer.cursor);
                    }
                });
            }
        }
    }

    /**
     * Flattens a page into list items, each comment followed by its replies. The section name is
     * written into each comment object. Only "latest" pages that have more get a trailing paging
     * footer.
     */
    static List<CommentFeedItem> buildItems(CommentPage result, int replyLimit, String selection) {
        List<CommentFeedItem> list = new ArrayList<>();
        for (CommentChangeType comment : result.comments) {
            comment.section = selection;
            CommentItem commentItem = new CommentItem(comment);
            commentItem.liked = comment.likeState == 1;
            list.add(commentItem);

            if (!comment.replies.isEmpty())
                list.addAll(buildReplies(comment, replyLimit, selection));
        }

        if (result.paging.hasMore && "latest".equals(selection)) {
            HeaderItem header = new HeaderItem(result.paging.nextCursor);
            list.add(header);
        }

        return list;
    }

    /**
     * Lists the shown replies, then a MoreRepliesItem when the thread has more than replyLimit.
     * With replyCount 7 and limit 2, the item counts 5. Callers pass only comments with at least
     * one reply, since the last reply's id becomes the cursor.
     */
    private static List<CommentFeedItem> buildReplies(CommentChangeType comment, int replyLimit,
                                                      String selection) {
        List<CommentFeedItem> replies = new ArrayList<>(comment.replies.size() + 1);
        for (CommentChangeType reply : comment.replies) {
            reply.section = selection;
            ArticleItem replyItem = new ArticleItem(comment, reply);
            replyItem.liked = reply.likeState == 1;
            replies.add(replyItem);
        }

        if (comment.replyCount > replyLimit) {
            CommentChangeType last = comment.replies.get(comment.replies.size() - 1);
            replies.add(
                    new MoreRepliesItem(last.id, comment.replyCount - replyLimit, comment));
        }
        return replies;
    }

    /**
     * Places the new reply directly under its parent, so it shows first. When the parent is itself
     * a reply, the new item is tied to that reply's thread root.
     */
    final void insertReply(CommentItem parent, CommentChangeType comment) {
        int commentIndex = indexOf(parent);
        if (commentIndex < 0) return;

        CommentChangeType c = parent instanceof ArticleItem
                ? ((ArticleItem) parent).article : parent.comment;
        ArticleItem articleItem = new ArticleItem(c, comment);
        int insertIndex = Math.min(commentIndex + 1, items.size());
        items.add(insertIndex, articleItem);
        itemAdapter.notifyItemsInserted(insertIndex, Collections.singletonList(articleItem));
    }

    /**
     * A top-level comment is removed together with the replies and more-replies item below it; a
     * reply is removed alone. Returns 0 when the item is not in the list. Otherwise returns the
     * number removed, not counting a dropped section header.
     */
    final int removeComment(CommentItem itemData) {
        int index = indexOf(itemData);
        if (index < 0) return 0;

        List<CommentFeedItem> buffer = new ArrayList<>();
        buffer.add(itemData);

        if (!(itemData instanceof ArticleItem)) {
            int idx = index + 1;
            // Scanning stops at the first item that is neither a reply nor a more-replies item,
            // which is the next top-level comment or section boundary.
            while (idx < items.size() && (items.get(idx) instanceof ArticleItem
                    || items.get(idx) instanceof MoreRepliesItem)) {
                buffer.add(items.get(idx));
                idx++;
            }
        }

        int count = buffer.size();
        int end = index + count;
        // A section header left without comments is removed as well.
        if (index > 0 && items.get(index - 1) instanceof SectionHeaderItem
                && (end == items.size() || items.get(end) instanceof SectionHeaderItem)) {
            buffer.add(0, items.get(index - 1));
            index -= 1;
        }

        items.removeAll(buffer);
        // The header is prepended and index moved back, so buffer is one contiguous range starting
        // at index.
        itemAdapter.notifyItemsRemoved(index, buffer.size());

        // An empty list shows the empty-state footer. Everything was removed from index onward, so
        // index is 0 here.
        if (items.isEmpty()) {
            FooterItem footer = new FooterItem();
            items.add(footer);
            itemAdapter.notifyItemsInserted(index, Collections.singletonList(footer));
        }
        return count;
    }

    private int indexOf(CommentFeedItem item) {
        return items.indexOf(item);
    }

    /**
     * Returns every position of the comment, in ascending order, because the same comment can
     * appear in both sections.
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
     * Returns the position just after the "latest" header, where a new top-level comment goes.
     * Returns -1 when there is no such section, and 0 for an empty list.
     */
    final int findLatestIndex() {
        if (items.isEmpty()) return 0;

        int i = -1;
        int result = -1;
        for (CommentFeedItem item : items) {
            i++;
            if (item instanceof SectionHeaderItem && "latest".equals(item.getData())) {
                result = i + 1;
                break;
            }
        }
        return result;
    }

    final void notifyItemChanged(CommentFeedItem item) {
        int i = indexOf(item);
        if (i >= 0) itemAdapter.notifyItemsChanged(i, Collections.singletonList(item));
    }

    final CommentFeedItem lastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /**
     * With all false, the banner at index 0 survives when it was added. headerAdded is reset only
     * when the banner goes too.
     */
    final void clearItems(boolean all) {
        int startIndex = (all || !headerAdded) ? 0 : 1;
        int count = items.size() - startIndex;

        items.subList(startIndex, startIndex + count).clear();
        itemAdapter.notifyItemsRemoved(startIndex, count);

        if (all) headerAdded = false;
    }

    @Override
    public final void load(final ResultCallback<Boolean> callback) {
        if (commentSource == null) {
            notifyLoaded(callback);
            return;
        }

        // The user id is needed later to decide whether the popup offers removal.
        ensureUserLoaded();

        // The loading placeholder appears only on a first load. A reload keeps the old items until
        // results come in.
        if (items.isEmpty()) {
            clearItems(false);
            addHeader();
            int index = items.size();
            CommentFeedItem placeholder = new LoadingItem();
            items.add(placeholder);
            itemAdapter.notifyItemsInserted(index, Collections.singletonList(placeholder));
        }

        loadCallback = new CommentsLoadCallback() {
            @Override
            public final void onResult(CommentPage hot,
                                       CommentPage latest, boolean successful) {
                // Only the newest load may touch the list; results from an earlier load are
                // ignored.
                if (loadCallback != this) return;

                Object data = new ArrayList<>();
                if (hot != null) {
                    List<CommentFeedItem> hotItems =
                            buildItems(hot, 1, "hot");

                    if (!hotItems.isEmpty()) {
                        ((List) data).add(new SectionHeaderItem("hot"));
                        ((List) data).addAll(hotItems);
                    }
                }

                if (latest != null) {
                    List<CommentFeedItem> latestItems = buildItems(latest, 2, "latest");
                    if (!latestItems.isEmpty()) {
                        ((List) data).add(new SectionHeaderItem("latest"));
                        ((List) data).addAll(latestItems);
                    }
                }

                boolean empty = ((List) data).isEmpty();
                if (empty) ((List) data).add(new FooterItem());

                // An empty result also drops the banner, so the list holds just the empty-state
                // footer. Otherwise the banner is kept, and addHeader adds it if missing.
                clearItems(empty);

                if (!empty) addHeader();

                int startIndex = items.size();
                items.addAll((List) data);
                itemAdapter.notifyItemsInserted(startIndex,
                        Collections.unmodifiableList(items.subList(startIndex, items.size())));

                addLoadMore();
                // The callback gets the load's success flag even when some items were shown.
                if (callback != null) callback.onResult(successful);
            }
        };

        ResultJoiner task = new ResultJoiner(repository, commentSource, loadCallback);
        task.load();
    }

    /**
     * Reports failure on a later main-thread turn, so callers are always answered asynchronously.
     * A null callback gets nothing.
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
     * Appends at most one spacer. Nothing is added to an empty list, after a paging footer, after
     * the empty-state footer, or after an existing spacer.
     */
    final void addLoadMore() {
        CommentFeedItem last = lastItem();
        if (last == null || last instanceof HeaderItem || last instanceof FooterItem
                || last instanceof SpacerItem) {
            return;
        }

        SpacerItem spacer = new SpacerItem();
        int index = items.size();
        items.add(spacer);
        itemAdapter.notifyItemsInserted(index, Collections.singletonList(spacer));
    }

    /**
     * The banner is inserted at index 0 only when enabled and not already present.
     */
    final void addHeader() {
        if (!showHeader || headerAdded) return;

        BannerItem header = new BannerItem();
        items.add(0, header);
        headerAdded = true;
        itemAdapter.notifyItemsInserted(0, Collections.singletonList(header));
    }

    @Override
    public final void setSource(ArticleOperation newSource) {
        commentSource = newSource;
        clearItems(true);
    }

    /**
     * Inserts comments posted from the editor into the list and swaps local placeholders for their
     * server copies.
     */
    final void bindEditLayout(EditCommentLayout layout) {
        (editLayout = layout).addListener(new ArticleSimpleListener() {
            @Override
            public final void onArticleChanged(ArticleOperation articleOperation,
                                               CommentChangeType comment) {
                String parent = comment.parentId;
                // A top-level comment goes first in the latest section.
                if (TextUtils.isEmpty(parent)) {
                    int index = findLatestIndex();
                    // Without a latest section, the comment is shown only if the list ends in the
                    // empty-state footer. That footer becomes the latest header and the comment is
                    // appended. Otherwise nothing is inserted.
                    if (index == -1) {
                        int itemIndex = items.size() - 1;
                        if (itemIndex >= 0 && items.get(itemIndex) instanceof FooterItem) {
                            SectionHeaderItem header = new SectionHeaderItem("latest");
                            items.set(itemIndex, header);
                            itemAdapter.notifyItemsChanged(itemIndex,
                                    Collections.singletonList(header));
                            CommentItem articleItem = new CommentItem(comment);
                            itemIndex += 1;
                            items.add(articleItem);
                            itemAdapter.notifyItemsInserted(itemIndex,
                                    Collections.singletonList(articleItem));
                        }
                    } else {
                        CommentItem articleItem = new CommentItem(comment);
                        items.add(index, articleItem);
                        itemAdapter.notifyItemsInserted(index,
                                Collections.singletonList(articleItem));
                    }
                } else if (parent.equals(comment.rootId)) {
                    int offset = 0;
                    for (int index : findPositions(parent)) {
                        CommentItem item = (CommentItem) items.get(index + offset);
                        insertReply(item, comment);
                        offset++;
                    }
                } else {
                    // A reply to a reply goes under every copy of the parent reply, with the same
                    // shift.
                    int offset = 0;
                    for (int index : findPositions(parent)) {
                        ArticleItem item = (ArticleItem) items.get(index + offset);
                        insertReply(item, comment);
                        offset++;
                    }
                }
            }

            @Override
            public final void onArticleChangedWithFlag(ArticleOperation operation,
                                                       boolean inserted,
                                                       CommentChangeType changed) {
                // Only confirmed, non-local inserts replace placeholders. Placeholders carry the
                // "FAKE" id and are matched by localId.
                if (!inserted || CommentChangeType.isLocal(changed)) return;

                // Items are replaced in place, so the found positions stay valid.
                for (int k : findPositions("FAKE")) {
                    CommentItem item = (CommentItem) items.get(k);
                    CommentChangeType old = item.comment;
                    if (TextUtils.isEmpty(old.localId) || !old.localId.equals(changed.localId)) {
                        continue;
                    }

                    item.comment = changed;
                    itemAdapter.notifyItemsChanged(k, Collections.singletonList(item));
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
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final List<ListItem> getItems() {
        // Returns a copy, so callers cannot change items.
        List<ListItem> list = new ArrayList<>();
        list.addAll(items);
        return list;
    }

    @Override
    public final ViewHolderFactory createAdapter() {
        ItemGroup group = new ItemGroup();
        group.add(new CommentViewHolderFactory(this, this, this));
        group.add(new SingleViewHolderFactory(LoadingItem.VIEW_TYPE,
                2130968625));
        return group;
    }

    @Override
    public final ViewHolderFactory getFooter() {
        return null;
    }

    @Override
    public final void addHeaderObserver(ActionCallback callback) {

    }

    @Override
    public final void removeHeaderObserver(ActionCallback callback) {

    }

    @Override
    public final int getViewType() {
        return FeedMode.LIST;
    }

    @Override
    public final FeedSourceHost asListener() {
        return this;
    }

    @Override
    public final void onAttach(RecyclerView recyclerView) {

    }

    @Override
    public final void onItemClick(final FeedItemViewHolder holder, View v) {
        // State 1 marks the replies request as in flight.
        if (holder instanceof MoreRepliesViewHolder) {
            final MoreRepliesItem actionItem =
                    (MoreRepliesItem) ((MoreRepliesViewHolder) holder).item;
            if (commentSource == null) {
                notifyLoaded(null);
                return;
            }

            actionItem.state = 1;
            final int index = items.indexOf(actionItem);
            // If the latest section starts after this item, the item is in the hot section. With
            // the latest header at 8, mark is 9 and an item at 5 asks for "hot". Without a latest
            // section, mark is -1 and "latest" is asked for.
            int mark = findLatestIndex();
            itemAdapter.notifyItemsChanged(index,
                    Collections.singletonList((CommentFeedItem) actionItem));
            CommentPageCallback callback = new CommentPageCallback() {
                @Override
                public final void onLoaded(CommentPage result) {
                    int index = items.indexOf(actionItem);
                    if (index >= 0) {
                        items.remove(actionItem);
                        itemAdapter.notifyItemsRemoved(index, 1);
                        List<CommentFeedItem> list = new ArrayList<>(result.comments.size() + 1);
                        for (CommentChangeType comment : result.comments) {
                            ArticleItem replyItem =
                                    new ArticleItem(actionItem.operation, comment);
                            list.add(replyItem);
                        }

                        if (result.paging.hasMore) {
                            // The remaining count is the item's position field minus the replies
                            // just loaded. That field is the count buildReplies passed in. With 5
                            // remaining and 3 loaded, the new item counts 2.
                            list.add(new MoreRepliesItem(result.paging.nextCursor,
                                    actionItem.position - result.comments.size(),
                                    actionItem.operation));
                        }

                        // The loaded replies take the more-replies item's place.
                        items.addAll(index, list);
                        itemAdapter.notifyItemsInserted(index, Collections.unmodifiableList(list));
                    }
                }

                @Override
                public final void onFailed() {
                    actionItem.state = 0;
                    int index = items.indexOf(actionItem);
                    if (index >= 0)
                        itemAdapter.notifyItemsChanged(index,
                                Collections.singletonList((CommentFeedItem) actionItem));
                }
            };

            repository.loadReplies(callback, commentSource,
                    mark > index ? "hot" : "latest", actionItem.operation.id,
                    actionItem.cursor);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            final CommentItem commentItem = (CommentItem) viewHolder.item;
            // The like button toggles the like, the reply button opens the editor, and any other
            // view opens the popup menu.
            if (!v.equals(viewHolder.likeButton)) {
                if (v.equals(viewHolder.getReplyButton())) {
                    showEditor(holder, commentItem);
                } else {
                    showPopupMenu(viewHolder, viewHolder.menuAnchor);
                }
            } else if (commentSource != null) {
                // The like is shown at once; a failed request restores the previous state below.
                final boolean shouldUp = !commentItem.liked;
                commentItem.setLiked(shouldUp);
                notifyItemChanged(commentItem);
                ArticleOperationCallback eventCallback = new ArticleOperationCallback() {
                    @Override
                    public final void onItemChanged(
                            ArticleOperation articleOperation, CommentChangeType comment,
                            boolean successful) {

                    }

                    @Override
                    public final void onItemChangedWithFlags(
                            ArticleOperation articleOperation, boolean successful,
                            CommentChangeType comment, boolean upStatus) {
                        if (!successful) {
                            commentItem.setLiked(!upStatus);
                            notifyItemChanged(commentItem);
                        }
                    }
                };

                new CommentLikeRequest(commentSource, commentItem.comment, eventCallback)
                        .send(shouldUp);
            }
        } else if (holder instanceof AddCommentViewHolder) {
            // Opens the editor without choosing a comment; an existing replyTarget is not changed
            // here.
            showEditor(holder, null);
        }
    }

    /**
     * A null commentItem opens the editor for a new top-level comment. Otherwise replyTarget is
     * set to the tapped comment.
     */
    private void showEditor(FeedItemViewHolder holder, CommentItem commentItem) {
        if (commentSource == null || editLayout == null) return;

        if (commentItem != null) {
            CommentChangeType comment = commentItem.comment;
            if (holder instanceof ArticleViewHolder) {
                // Replies to a reply are attached to the thread's root comment.
                editLayout.setReplyToName(comment.user.name);
                editLayout.replyTarget = new ReplyTarget(comment.id,
                        IoUtils.normalizeId(comment.rootId), comment.user);
            } else {
                // A top-level comment is its own thread root.
                editLayout.setReplyToName(comment.user.name);
                editLayout.replyTarget = new ReplyTarget(comment.id, comment.id, comment.user);
            }
        }

        Views.showKeyboard(editLayout.inputView);
    }

    /**
     * Only one popup is open at a time; any earlier one is dismissed first.
     */
    private void showPopupMenu(final FeedItemViewHolder holder,
                               View anchor) {
        if (commentSource == null) return;

        dismissPopup();

        BasePopup menu = new BasePopup(anchor.getContext());
        menu.cancelable = true;
        menu.setLayout(2130968628);
        menu.setAnchor(anchor);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissPopup();
                // The holder may have been rebound to nothing since the menu opened.
                if (holder.item == null) return;

                switch (v.getId()) {
                    // This entry runs vote(), which removes the comment; it is hidden below for
                    // anyone but the author.
                    case 2131886413:
                        if (commentSource != null) {
                            vote(holder);
                        }
                        break;
                    case 2131886414:
                        if (commentSource != null) {
                            CommentChangeType comment2 =
                                    (CommentChangeType) holder.item.getData();
                            IoUtils.copyToClipboard(comment2.content);
                            ToastMessage.make(AppServices.getAppContext(), 2131361932,
                                    2500).show(false);
                        }
                        break;
                    case 2131886415:
                        if (commentSource != null) {
                            CommentChangeType comment =
                                    (CommentChangeType) holder.item.getData();
                            CommentDialog task = new CommentDialog(v.getContext(),
                                    repository, commentSource, comment);
                            task.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        menu.findViewById(2131886415)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        menu.findViewById(2131886413)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        menu.findViewById(2131886414)
                .setOnClickListener(ClickListenerWrapper.wrap(listener));
        CommentUser user = ((CommentChangeType) holder.item.getData()).user;
        // Only the comment's author may remove it.
        if (!CommentUser.isCurrentUser(user) && !user.id.equals(userId)) {
            menu.findViewById(2131886413).setVisibility(View.GONE);
        }

        // Kept so that scrolling or the next popup can dismiss it.
        popup = menu;
        IoUtils.getPopupHost(anchor.getContext()).show(popup);
    }

    @Override
    public final void onItemAction(FeedItemViewHolder holder) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            showPopupMenu(viewHolder, viewHolder.menuAnchor);
        }
    }

    final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public final void onViewHolderSelected(ArticleViewHolder holder) {
        showEditor(holder, (CommentItem) holder.item);
    }

    // Removes every copy of the comment from the list; the count reported is the one
    // removed from the latest section.
    private void vote(FeedItemViewHolder holder) {
        if (commentSource == null) return;

        CommentItem commentItem = (CommentItem) holder.item;
        String id = commentItem.comment.id;
        List<Pair<String, CommentItem>> matches = new ArrayList<>();
        String section = null;
        // Each copy is paired with the section header most recently passed, or null when it comes
        // before any header.
        for (CommentFeedItem item : items) {
            if (item instanceof SectionHeaderItem) {
                section = ((SectionHeaderItem) item).section;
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
            // Only a copy in the latest section sets the count; the last such copy wins. A comment
            // found only in hot reports 0. A latest comment with 2 replies and a more-replies item
            // reports 4.
            removed = "latest".equals(pair.first) ? count : removed;
        }
        new CommentVoter(commentSource, commentItem.comment).vote(removed);
    }

    /**
     * Fetches the current user's id once. It is skipped when logged out or offline. A failure
     * leaves it null, so a later call tries again.
     */
    final void ensureUserLoaded() {
        if (userId != null) {
            return;
        }

        AppServices.getAccountManager();
        if (!AccountManager.isLoggedIn() || !IoUtils.isOnline()) {
            return;
        }

        AppServices.getNewsFacade().getClient().fetchUser(new UserCallback() {
            @Override
            public final void onUser(UserInfo data) {
                userId = data.user.id;
            }

            @Override
            public final void onFailed() {
                // Do nothing
            }
        });
    }

    @Override
    public final void onActivate() {
        // Account events are only received while the list is active.
        EventBus2.register(eventListener);
    }

    @Override
    public final void onDeactivate() {
        EventBus2.unregister(eventListener);
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void onDestroy() {

    }
}
