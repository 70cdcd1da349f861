/*
 * Shows a paged list of comments with pull-to-refresh, a scaled header image and an inline reply
 * editor. onViewCreated first shows the comments cached in NewsFeedPrefs, then calls loadComments
 * with an empty cursor. An empty cursor starts a refresh that replaces the list, and a non-empty
 * cursor appends the next page when scrolling stops at the end. After each load, the whole
 * displayed list except the trailing null placeholder is written back to the MessageContract
 * provider. A Handler turns result codes into a toast or the empty view, and tapping a comment of
 * type 0 opens the editor, set up as a reply when the comment has an id and a user.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.CardView;
import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommentListFragment extends BaseViewFragment
		implements ArticleSimpleListener {
	EditCommentLayout commentLayout;
	RecyclerView recyclerView;
	View emptyView;
	NewsFeedPrefs repository;
	FeedAdapter adapter;
	LinearLayoutManager layoutManager;
	PullRefreshController refreshHelper;
	View contentView;
	String fragmentName;
	/**
	 * Paging cursor from the last non-empty page, passed to loadComments when the user scrolls to
	 * the end of the list.
	 */
	String nextCursor;
	/**
	 * Both positions are updated in onScrolled and read in onScrollStateChanged to decide whether
	 * to load the next page.
	 */
	int lastVisiblePosition;
	int firstVisiblePosition;
	/**
	 * Message codes: 2 shows a no-data toast and removes the loading item, 0 re-posts 5 if the
	 * adapter is empty, and 4 and 5 both show the empty view; any other code does nothing.
	 */
	final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				case 2:
					Toast.makeText(AppServices.getAppContext(), R.string.comment_system_no_data, Toast.LENGTH_SHORT).show();
					adapter.removeLoadingItem();
					break;
				case 0:
					if (adapter.getItemCount() == 0) {
						sendEmptyMessage(5);
					}
					break;
				case 4:
				case 5:
					emptyView.setVisibility(View.VISIBLE);
					break;
			}
			super.handleMessage(message);
		}
	};
	private NewsItemClickListener itemListener = new NewsItemClickListener() {
		@Override
		public final void onItemClick(CommentItem item, int position) {
			// Taps on items of any type other than 0 are ignored.
			if (item.type == 0) {
				recyclerView.scrollToPosition(position);

				String id = item.articleId;
				String url = item.articleUrl;
				String pageTitle = item.articleTitle;

				ArticleOperation pageData;
				// A reference to the article is built only when its id, url and title are all
				// non-empty; otherwise setArticle receives null.
				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageTitle)) {
					pageData = new ArticleOperation(id, url, item.articleMeta, pageTitle);
				} else {
					pageData = null;
				}

				commentLayout.setArticle(pageData);
				EditCommentLayout listener = commentLayout;

				// A reply target is set only when the comment has both an id and a user; without
				// them the editor opens without a reply target.
				if (item.commentId != null && item.user != null) {
					CommentChangeType listener1 = item.user;
					listener.setReplyTarget(listener1.name);
					listener.replyInfo = new ReplyInfo(item.commentId, item.threadId, listener1, (byte) 0);
				}

				contentView.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.VISIBLE);

				View editVew = commentLayout.editText;
				Views.showKeyboard(editVew);
			}
		}
	};

	public CommentListFragment() {
		super(2131361853);
		DaggerAppComponent.initialize();
	}

	private void showItems(List<CommentItem> items) {
		emptyView.setVisibility(View.GONE);
		FeedAdapter adapter = this.adapter;
		// Items are appended, never replaced, so callers that want a fresh list clear
		// adapter.items first, as onLoaded does for an empty query.
		adapter.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	final void hideCommentEditor() {
		// While a comment is being sent, the editor stays open and reset is not called.
		if (commentLayout.isSending()) {
			return;
		}

		contentView.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		View view = commentLayout.editText;
		view.clearFocus();
		commentLayout.reset();
	}

	@Override
	public final boolean canGoBack() {
		// Back navigation is always allowed; the options menu is just closed first.
		viewModel.getOptionsMenu().close();
		return true;
	}

	@Override
	public final void onBack(boolean force) {
		// A forced back press stops here when it closed an open options menu; otherwise the base
		// class handles it.
		if (force && viewModel.closeOptionsMenu()) {
			return;
		} else {
			super.onBack(force);
		}
	}

	@Override
	public final void dismiss() {
		getFragmentManager().a(fragmentName, 0);
	}

	@Override
	public final void onArticleChanged(ArticleOperation operation, CommentChangeType changeType) {
	}

	@Override
	public final void onArticleChangedWithFlag(ArticleOperation operation, boolean b, CommentChangeType changeType) {
		// Any article change reported with this flag closes and resets the editor.
		hideCommentEditor();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The overflow menu has a single clear-history option, which MenuActionListener handles by
		// opening ClearHistoryDialog.
		viewModel.createOptionsMenu(getContext(), new MenuActionListener(this))
				.addOption(R.string.action_overflow_clear_history);
	}

	public static CommentListFragment newInstance(String argument) {
		CommentListFragment fragment = new CommentListFragment();
		Bundle args = new Bundle();
		args.putString("fragment_name", argument);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.comment_info_header_layout, containerView);
		ViewGroup infoHeaderView = rootView.findViewById(R.id.articleInfoLayout);

		// The header background is chosen by the type of the header view: a card background for a
		// CardView, and a drawable for anything else.
		if (infoHeaderView instanceof CardView) {
			ColorStateList settingsColor = ff.b(getContext(), R.color.article_info_background);
			((CardView) infoHeaderView).setCardBackground(settingsColor);
		} else {
			Drawable background = ff.a(container.getContext(), R.drawable.article_view_header_shadow);
			infoHeaderView.setBackground(background);
		}

		// The fragment name is read from the saved state when there is one, and from the arguments
		// otherwise; onSaveInstanceState writes it back under the same key.
		Bundle bundleToSave = savedInstanceState;
		if (bundleToSave == null) {
			bundleToSave = getArguments();
		}

		fragmentName = bundleToSave.getString("fragment_name");
		repository = new NewsFeedPrefs(getContext());

		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final View fragmentView = getView();

		final boolean isRTL = IoUtils.isRtl(fragmentView);
		ImageView headerImageView = fragmentView.findViewById(R.id.articleInfoImage);

		ArticleHeaderDrawable headerDrawable = (ArticleHeaderDrawable) headerImageView.getDrawable();
		int screenWidth = DimensionUtils.getScreenWidth();

		int intrinsicWidth = headerDrawable.getIntrinsicWidth();
		int intrinsicHeight = headerDrawable.getIntrinsicHeight();
		// The header image takes four fifths of the screen width, keeping its aspect ratio
		int headerWidth = (4 * screenWidth) / 5;
		// Example: on a 1080 px wide screen the width is 864; a 400 by 200 drawable then gives 864
		// * 200 / 400 = 432.
		int headerHeight = headerWidth * intrinsicHeight / intrinsicWidth;

		float cornerRadius = headerHeight;
		// The computed height is passed to setSize before the image matrix is built.
		headerDrawable.setSize(cornerRadius);

		// On API 18 and above, the intrinsic width is read again after setSize, so the scale below
		// uses the updated width; on older versions it keeps the value read earlier.
		if (Build.VERSION.SDK_INT >= 18) {
			intrinsicWidth = headerDrawable.getIntrinsicWidth();
			headerDrawable.getIntrinsicHeight();
		}

		ViewGroup.LayoutParams headerParams = headerImageView.getLayoutParams();
		headerParams.width = headerWidth;
		headerParams.height = headerHeight;
		headerImageView.setLayoutParams(headerParams);

		// Maps the drawable's width onto the header width, for example 864 / 400 = 2.16.
		float scale = (float) headerWidth / (float) intrinsicWidth;

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		// Mirror the image horizontally for right-to-left layouts
		if (isRTL) {
			// Pivoting on half the header width keeps the mirrored image inside the same
			// horizontal span.
			matrix.postScale(-1.0F, 1.0F, (float) headerWidth / 2.0F, 0.0F);
		}

		float translateX = isRTL ? -1.0F : 1.0F;
		float translateY = (float) ((float) headerWidth / 6.0F);
		float translateZ = (float) headerHeight / 13.0F;

		// The image is shifted by one sixth of the header width (to the right, or to the left for
		// RTL) and down by one thirteenth of its height; for 864 by 432 that is 144 and about 33.2
		// pixels.
		matrix.postTranslate(translateX * translateY, translateZ);
		headerImageView.setImageMatrix(matrix);

		commentLayout = view.findViewById(R.id.comment_edit);
		commentLayout.dimmer = view.findViewById(R.id.edit_comment_dimmer);
		ArticleSimpleListener listener = this;
		// The editor reports article changes back to this fragment, which then hides it.
		commentLayout.setListener(listener);

		emptyView = view.findViewById(R.id.empty_view);
		recyclerView = view.findViewById(R.id.news_recycler_view);
		contentView = view.findViewById(R.id.content);

		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		adapter = new FeedAdapter(itemListener);
		recyclerView.setAdapter(this.adapter);

		// Draws a one pixel separator above the first item
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public final void a(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
				super.a(canvas, parent, state);

				int count = parent.getChildCount();

				for (int index = 0; index < count; ++index) {
					View child = parent.getChildAt(index);
					int position = parent.getChildAdapterPosition(child);

					// Only the child at adapter position 0 gets the line, and the loop stops
					// there; when that item is scrolled off screen, nothing is drawn.
					if (position == 0) {
						int left = child.getLeft();
						int top = child.getTop();
						int right = child.getRight();
						int bottom = child.getTop() + 1;

						Resources resources = parent.getContext().getResources();
						int color = resources.getColor(R.color.comment_list_separator);

						CanvasUtils.drawRect(left, top, right, bottom, canvas, color);

						break;
					}
				}
			}
		});

		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				CommentListFragment self = CommentListFragment.this;
				// The positions are cached on every scroll so that the scroll-state callback can
				// test for the end of the list.
				int result = self.layoutManager.findLastVisibleItemPosition();
				self.lastVisiblePosition = result;
				result = self.layoutManager.findFirstVisibleItemPosition();
				self.firstVisiblePosition = result;
			}

			@Override
			public final void onScrollStateChanged(RecyclerView recyclerView, int dx) {
				super.onScrollStateChanged(recyclerView, dx);

				int scrollState = 0;

				// Load the next page once scrolling stops at the end of the list
				if (dx == scrollState) {
					int someValue = CommentListFragment.this.lastVisiblePosition + 1;
					int itemCount = CommentListFragment.this.adapter.getItemCount();

					if (someValue == itemCount) {
						if (CommentListFragment.this.firstVisiblePosition != 0) {
							CommentListFragment.this.loadComments(CommentListFragment.this.nextCursor);
						}
					}
				}

				// Every scroll-state change, including the start of a drag, closes the reply
				// editor.
				CommentListFragment.this.hideCommentEditor();
			}
		});

		SwipeRefreshGestureHandler gestureHandler = view.findViewById(R.id.ntp__pull_to_reload_news_container);
		RefreshView refreshView = view.findViewById(R.id.ntp__news_pull_refresh);
		View contentView = view.findViewById(R.id.pull_refresh_view_outer);

		refreshHelper = new PullRefreshController(refreshView, contentView) {
			@Override
			protected final String getRefreshText(Resources res) {
				return res.getString(R.string.news_refresh_items_removed);
			}
		};

		gestureHandler.refreshController = refreshHelper;

		RecyclerView recyclerView = this.recyclerView;
		gestureHandler.targetView = recyclerView;

		refreshHelper.addListener(new RefreshListener() {
			@Override
			public final void onRefresh() {
				// Pulling to refresh reloads from an empty cursor, which replaces the list.
				CommentListFragment.this.loadComments("");
			}
		});

		// Cached comments appear at once; with no cache, message 0 shows the empty view if the
		// adapter is still empty.
		List<CommentItem> items = this.repository.getMessages();
		if (!items.isEmpty()) {
			showItems(items);
		} else {
			this.handler.sendEmptyMessage(0);
		}

		// The first page is fetched even when cached items are already shown.
		loadComments("");
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		Bundle bundleToSave = outState;
		String nameToSave = fragmentName;
		bundleToSave.putString("fragment_name", nameToSave);
	}

	final void loadComments(final String query) {
		// An empty query means a first-page load, so the refresh indicator is started unless the
		// user has already pulled it.
		if (TextUtils.isEmpty(query)) {
			if (!this.refreshHelper.isPulled()) {
				this.refreshHelper.startRefresh();
			}
		}

		CommentSystem commentSystem = AppServices.getNewsManager().getSession().commentSystem;

		final CommentLoadCallback listener = new CommentLoadCallback() {
			@Override
			public final void onLoaded(CommentPage page) {
				refreshHelper.hideRefresh(false);
				// The loading placeholder is removed before new items are added, so it does not
				// end up in the middle of the list.
				adapter.removeLoadingItem();
				if (TextUtils.isEmpty(query)) {
					FeedAdapter feedAdapter = CommentListFragment.this.adapter;
					// For a refresh, the old items are cleared so the first page replaces them
					// instead of being appended.
					feedAdapter.items.clear();
					feedAdapter.notifyDataSetChanged();
				}
				CommentListFragment.this.showItems(page.comments);
				NewsFeedPrefs repository = CommentListFragment.this.repository;
				FeedAdapter adapter = CommentListFragment.this.adapter;

				// A trailing null item is the loading placeholder and is not stored
				int size = adapter.items.size() - 1;
				// Example: with 5 items where the last one is null, size goes from 4 to 3, and
				// subList(0, 4) stores 4 items.
				if (size >= 0 && adapter.items.get(size) == null) {
					--size;
				}

				List<CommentItem> items = adapter.items.subList(0, size + 1);
				items = Collections.unmodifiableList(items);

				ContentResolver cr = repository.context.getContentResolver();
				Uri contentUri = MessageContract.CONTENT_URI;
				// The whole table is deleted and then rewritten with every displayed item, so
				// after each load the cache mirrors the full list, including appended pages.
				cr.delete(contentUri, null, null);

				List newValues = new ArrayList();

				for (CommentItem item : items) {
					ContentValues values = NewsFeedPrefs.toMessageValues(item);
					newValues.add(values);
				}

				if (!newValues.isEmpty()) {
					ContentValues[] valuesArray = new ContentValues[newValues.size()];
					valuesArray = (ContentValues[]) newValues.toArray(valuesArray);
					repository.context.getContentResolver().bulkInsert(contentUri, valuesArray);
				}

				// An empty page shows the empty view (code 4) when nothing is displayed; otherwise
				// code 2 shows the no-data toast.
				if (page.comments.isEmpty()) {
					if (adapter.getItemCount() == 0) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(2);
					}
				} else {
					String nextCursor = page.paging.nextCursor;
					CommentListFragment.this.nextCursor = nextCursor;
					// When the server reports more pages, a null placeholder is appended as the
					// loading item; the next load removes it again.
					if (page.paging.hasMore) {
						FeedAdapter loadingAdapter = CommentListFragment.this.adapter;
						loadingAdapter.items.add(null);
						loadingAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public final void onFailed() {
				CommentListFragment.this.refreshHelper.hideRefresh(false);
			}
		};

		// When offline, the load fails at once: only the refresh indicator is hidden, and no
		// request is sent.
		if (!IoUtils.isOnline()) {
			listener.onFailed();
			return;
		}

		commentSystem.prepare();
		CommentSettings localSettings = commentSystem.settings;
		// Every load resets the comment system's mode to the default and saves it before the
		// request is queued.
		localSettings.mode = CommentSystem.defaultMode;
		localSettings.save();

		CommentRequestQueue requestFactory = commentSystem.requestQueue;
		// The request carries the query as its cursor and reports back through the callback above.
		LoadCommentsRequest callback = new LoadCommentsRequest(commentSystem, listener, query);
		requestFactory.enqueue(callback);
	}
}
