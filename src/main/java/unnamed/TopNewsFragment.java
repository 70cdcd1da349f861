/*
 * Lists news messages, pages through them by cursor and lets the user reply to a comment. When the
 * view is created it shows cached messages, then fetches the first page. Pull-to-refresh fetches
 * with an empty cursor, and scrolling to the end fetches with nextCursor. Each successful page is
 * appended, the whole loaded list is written back to the message content provider, and a null
 * loading row is added when more pages exist. A handler shows loadingView or a toast by message
 * code, and tapping a type 0 message opens the comment layout over a dim view.
 */
package unnamed;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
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

import com.opera.android.Dimmer;
import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.CardView;
import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopNewsFragment extends BaseViewFragment implements ArticleSimpleListener {
	/**
	 * Cursor for the next page, taken from the lastId of the last non-empty page.
	 */
	String nextCursor;
	String fragmentName;
	TopNewsAdapter adapter;
	RecyclerView recyclerView;
	EditCommentLayout commentLayout;
	SwipeRefreshHelper refreshHelper;
	LinearLayoutManager layoutManager;
	/**
	 * Holds the result of findLastVisibleItemPosition, updated in onScrolled.
	 */
	int firstVisiblePos;
	/**
	 * Holds the result of findFirstVisibleItemPosition, updated in onScrolled.
	 */
	int lastVisiblePos;
	View dimView;
	NewsFeedPrefs newsStore;
	View loadingView;
	/**
	 * Message codes: 0 re-sends 5 when the adapter is empty; 2 shows a toast and removes the
	 * loading row; 4 and 5 make loadingView visible; 1, 3 and any other code do nothing.
	 */
	final Handler uiHandler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			switch(message.what) {
			case 0:
				if(TopNewsFragment.this.adapter.getItemCount() == 0) {
					this.sendEmptyMessage(5);
				}
				break;
			case 2:
				Toast.makeText(AppContext.getAppContext(), 2131296393, 0).show();
				TopNewsFragment.this.adapter.removeLoadingItem();
			case 1:
			case 3:
			default:
				break;
			case 4:
			case 5:
				TopNewsFragment.this.loadingView.setVisibility(0);
			}

			super.handleMessage(message);
		}
	};
	private ItemClickListener itemClickListener = new ItemClickListener() {
		@Override
		public final void onItemClick(NewsMessage item, int position) {
			// Only type 0 messages open the comment layout; other types are ignored.
			if(item.type == 0) {
				TopNewsFragment.this.recyclerView.scrollToPosition(position);
				// An article is attached only when the news id, entry id and original URL are all
				// non-empty; otherwise null is passed.
				ArticleOperation operation = !TextUtils.isEmpty(item.newsId) && !TextUtils.isEmpty(item.entryId) && !TextUtils.isEmpty(item.articleOriginalUrl)?new ArticleOperation(item.newsId, item.entryId, item.articleTitle, item.articleOriginalUrl):null;
				EditCommentLayout layout = TopNewsFragment.this.commentLayout;
				layout.setArticle(operation);
				String comment;
				// With a comment id and a user, the reply targets that user's comment and carries
				// the reply id.
				if((comment = item.commentId) != null && item.user != null) {
					layout.setReplyToName(item.user.userName);
					layout.replyTarget = new ReplyTarget(comment, item.replyId, item.user);
				}

				TopNewsFragment.this.dimView.setVisibility(0);
				TopNewsFragment.this.commentLayout.setVisibility(0);
				// The soft keyboard is requested for the edit text once the layout is visible.
				ViewUtils2.showSoftInput2(TopNewsFragment.this.commentLayout.editText);
			}

		}
	};

	public TopNewsFragment() {
		super(2131296294);
		LayerHelper.getHelper();
	}

	public static TopNewsFragment newInstance(String fragmentName) {
		TopNewsFragment fragment = new TopNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", fragmentName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the menu with ShowDialogListener, so choosing the added item opens the
		// clear-messages dialog.
		ActionBarConfig menu = this.viewModel.setupMenu(this.getActivity(), new ShowDialogListener(this, (byte)0));
		menu.addItem(2131297058);
	}

	/**
	 * Does nothing while the comment layout is busy; otherwise it hides the layout and the dim
	 * view, clears focus and resets the layout.
	 */
	final void hideComments() {
		if(!this.commentLayout.isBusy()) {
			this.dimView.setVisibility(8);
			this.commentLayout.setVisibility(8);
			this.commentLayout.editText.clearFocus();
			this.commentLayout.reset();
		}

	}

	private void appendItems(final List<NewsMessage> items) {
		// Hides loadingView as soon as items arrive, even an empty list.
		this.loadingView.setVisibility(8);
		TopNewsAdapter feedAdapter = this.adapter;
		feedAdapter.items.addAll(items);
		feedAdapter.notifyDataSetChanged();
	}

	private void fetchNews(final String cursor) {
		// An empty cursor means a fresh first page; the refresh indicator is started unless it is
		// already running.
		if(TextUtils.isEmpty(cursor) && !this.refreshHelper.isRefreshing()) {
			this.refreshHelper.startRefresh();
		}

		CommentManager news = AppServices.getNewsFeeds().getNewsFeed().commentManager;
		ReplyCallback callback = new ReplyCallback() {
			@Override
			public final void onSuccess(ContentPage page) {
				// The refresh ends and any old loading row is removed first, so the append and the
				// cache write below never see a null in the middle of the list.
				TopNewsFragment.this.refreshHelper.finishRefresh(false);
				TopNewsFragment.this.adapter.removeLoadingItem();
				// A first-page load replaces the list instead of adding to it.
				if(TextUtils.isEmpty(cursor)) {
					TopNewsAdapter clearedAdapter = TopNewsFragment.this.adapter;
					clearedAdapter.items.clear();
					clearedAdapter.notifyDataSetChanged();
				}

				TopNewsFragment.this.appendItems(page.data);
				// Cache the loaded items, without the trailing loading row.
				NewsFeedPrefs store = TopNewsFragment.this.newsStore;
				TopNewsAdapter currentAdapter = TopNewsFragment.this.adapter;
				// With items [a, b, null], end starts at 2, steps back to 1 past the null, then
				// becomes 2, so the sublist is [a, b].
				int end = currentAdapter.items.size() - 1;
				if(end >= 0 && currentAdapter.items.get(end) == null) {
					end--;
				}

				List<NewsMessage> allItems = currentAdapter.items;
				end++;
				List<NewsMessage> loadedItems = Collections.unmodifiableList(allItems.subList(0, end));
				// The cache is rewritten as a whole: all stored rows are deleted, then every
				// loaded item is inserted again in one bulk insert, and an empty list leaves the
				// store empty.
				store.context.getContentResolver().delete(MessageContract.CONTENT_URI, null, null);
				List<ContentValues> valuesList = new ArrayList<>();
				for(NewsMessage loadedItem : loadedItems) {
					valuesList.add(NewsFeedPrefs.toMessageValues(loadedItem));
				}

				if(!valuesList.isEmpty()) {
					ContentValues[] values = new ContentValues[valuesList.size()];
					store.context.getContentResolver().bulkInsert(MessageContract.CONTENT_URI, valuesList.toArray(values));
				}

				// An empty page sends code 4 when the list is empty, or code 2 when items remain.
				if(page.data.isEmpty()) {
					if(TopNewsFragment.this.adapter.getItemCount() == 0) {
						TopNewsFragment.this.uiHandler.sendEmptyMessage(4);
					} else {
						TopNewsFragment.this.uiHandler.sendEmptyMessage(2);
					}
				} else {
					// nextCursor moves forward only on a non-empty page.
					TopNewsFragment.this.nextCursor = page.pageInfo.lastId;
					if(page.pageInfo.hasMore) {
						TopNewsAdapter pagedAdapter = TopNewsFragment.this.adapter;
						// The loading row is added only when the page reports hasMore.
						pagedAdapter.items.add(null);
						pagedAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public final void onFailure() {
				// On failure only the refresh indicator stops; the list and the cursor are left
				// unchanged.
				TopNewsFragment.this.refreshHelper.finishRefresh(false);
			}
		};
		// When offline, the failure callback runs at once and no request is sent.
		if (!AppUtils.isOnline()) {
			callback.onFailure();
		} else {
			// Before each request the comment manager is reset and its refresh timer is
			// rescheduled at POLL_INTERVAL_MS.
			news.reset();
			news.refreshTimer.intervalMillis = CommentManager.POLL_INTERVAL_MS;
			news.refreshTimer.scheduleNext();
			news.dispatcher.request(new CommentManager.LoadMessageDetailsTask(news, callback, cursor));
		}

	}

	@Override
	public final boolean isBackEnabled() {
		// Back shows the menu and always reports that it was handled.
		this.viewModel.showMenu();
		return true;
	}

	@Override
	public final void dismiss() {
		// Pops to this fragment's own back-stack entry and keeps that entry.
		this.getFragmentManager().popBackStack(this.fragmentName, 0);
	}

	@Override
	public final void onArticleChangedWithFlag(ArticleOperation articleOperation, boolean success, Article article) {
		// Any flagged article change closes the comment layout, whether or not it succeeded.
		this.hideComments();
	}

	@Override
	public final void onArticleChanged(ArticleOperation articleOperation, Article article) {
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("fragment_name", this.fragmentName);
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		// The superclass is told only when hiding, or when showing while the view model is
		// inactive.
		if(hidden || !this.viewModel.isActive()) {
			super.onHiddenChanged(hidden);
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The screen content is inflated into the containerView set up by the superclass.
		inflater.inflate(2130903403, this.containerView);
		ViewGroup card = (ViewGroup)this.rootView.findViewById(2131755167);
		// A CardView gets the default color of the color state list; any other container gets the
		// start page background drawable.
		if(card instanceof CardView) {
			ColorStateList colors = ResourceUtils.getColorStateList(this.getActivity(), 2131689758);
			((CardView)card).setCardColor(colors.getDefaultColor());
		} else {
			card.setBackground(ResourceUtils.getDrawable(container.getContext(), R.drawable.webview_start_page_background));
		}

		// After recreation the name comes from the saved state, otherwise from the arguments.
		this.fragmentName = (savedInstanceState == null ? this.getArguments() : savedInstanceState).getString("fragment_name");
		this.newsStore = new NewsFeedPrefs(this.getActivity());
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final View root = this.getView();
		boolean rtl = AppUtils.isRtl(root);
		ImageView headerImage = (ImageView)root.findViewById(2131755980);
		TintableDrawable drawable = (TintableDrawable)headerImage.getDrawable();
		int screenWidth = DensityUtils.getDisplayWidth();
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		// The header image is four fifths of the display width, and its height keeps the
		// drawable's aspect ratio; for example, a 1000 px display and a 200×100 drawable give
		// 800×400.
		int imageWidth = screenWidth * 4 / 5;
		int imageHeight = drawableHeight * imageWidth / drawableWidth;
		drawable.setTargetHeight((float)imageHeight);
		// Re-read the size after the drawable has been resized.
		if(Build.VERSION.SDK_INT >= 18) {
			drawableWidth = drawable.getIntrinsicWidth();
			drawable.getIntrinsicHeight();
		}

		ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;
		headerImage.setLayoutParams(layoutParams);
		// Scales the drawable's width, re-read on API 18 and above, to the image width; in RTL the
		// matrix is then mirrored around the image's horizontal centre.
		float scale = (float)imageWidth / (float)drawableWidth;
		Matrix matrix;
		(matrix = new Matrix()).setScale(scale, scale);
		if(rtl) {
			matrix.postScale(-1.0F, 1.0F, (float)imageWidth / 2.0F, 0.0F);
		}

		// The image is shifted right by a sixth of its width and down by a thirteenth of its
		// height, and left instead in RTL; 800×400 gives about 133.3 and 30.8 px.
		float translateX = (float)imageWidth / 6.0F;
		float translateY = (float)imageHeight / 13.0F;
		if(rtl) {
			translateX = -translateX;
		}

		matrix.postTranslate(translateX, translateY);
		headerImage.setImageMatrix(matrix);
		this.commentLayout = (EditCommentLayout)view.findViewById(2131755384);
		// The comment layout dims through the dimmer view and registers this fragment as a
		// listener.
		this.commentLayout.dimmer = (Dimmer)view.findViewById(2131755470);
		this.commentLayout.addListener(this);
		this.loadingView = view.findViewById(2131755388);
		this.recyclerView = (RecyclerView)view.findViewById(2131755979);
		this.dimView = view.findViewById(2131755981);
		this.layoutManager = new LinearLayoutManager(this.getActivity());
		this.recyclerView.setLayoutManager(this.layoutManager);
		// Row clicks from the adapter go to itemClickListener.
		this.adapter = new TopNewsAdapter(this.itemClickListener);
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.addItemDecoration(new RecyclerItemDecoration() {
			@Override
			public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
				super.onDrawOver(canvas, parent, state);
				int childCount = parent.getChildCount();

				// Draw a one pixel line on top of the first item.
				for(int index = 0; index < childCount; ++index) {
					View child;
					if(parent.getChildAdapterPosition(child = parent.getChildAt(index)) == 0) {
						int left = child.getLeft();
						int top = child.getTop();
						int right = child.getRight();
						int bottom = child.getTop();
						CanvasUtils.drawBorder(left, top, right, bottom + 1, 0, 1, 0, 0, canvas, parent.getContext().getResources().getColor(2131689508));
						// The loop stops at adapter position 0; when the first item is scrolled
						// off screen, no line is drawn.
						break;
					}
				}

			}
		});
		this.recyclerView.addOnScrollListener(new CardAdapterBase() {
			@Override
			public final void onScrollStateChanged(RecyclerView recycler, int newState) {
				super.onScrollStateChanged(recycler, newState);
				// When scrolling stops (state 0), the last visible item is the list's last item
				// and the first visible position is not 0, the next page is fetched; for example,
				// 10 items with positions 4 to 9 visible trigger a fetch. Every state change also
				// hides the comment layout.
				if(newState == 0 && TopNewsFragment.this.firstVisiblePos + 1 == TopNewsFragment.this.adapter.getItemCount() && TopNewsFragment.this.lastVisiblePos != 0) {
					TopNewsFragment.this.fetchNews(TopNewsFragment.this.nextCursor);
				}

				TopNewsFragment.this.hideComments();
			}

			@Override
			public final void onScrolled(RecyclerView recycler, int dx, int dy) {
				super.onScrolled(recycler, dx, dy);
				TopNewsFragment.this.firstVisiblePos = TopNewsFragment.this.layoutManager.findLastVisibleItemPosition();
				TopNewsFragment.this.lastVisiblePos = TopNewsFragment.this.layoutManager.findFirstVisibleItemPosition();
			}
		});
		SwipeRefreshGestureHandler gestureHandler = (SwipeRefreshGestureHandler)view.findViewById(2131755467);
		RefreshView refreshView = (RefreshView)view.findViewById(2131755471);
		View refreshContainer = view.findViewById(2131755978);
		this.refreshHelper = new SwipeRefreshHelper(refreshView, refreshContainer) {
			@Override
			protected final String getLabel(Resources resources) {
				return resources.getString(2131296733);
			}
		};
		// The gesture handler drives the refresh header and uses the recycler view as its target.
		gestureHandler.header = this.refreshHelper;
		gestureHandler.target = this.recyclerView;
		this.refreshHelper.setRefreshCallback(new RefreshCallback() {
			@Override
			public final void onPullRefresh() {
				// Pull-to-refresh reloads the first page with an empty cursor.
				TopNewsFragment.this.fetchNews("");
			}
		});
		// Cached messages are shown first; with none, code 3 is sent, which the handler ignores.
		List<NewsMessage> cachedItems = this.newsStore.getMessages();
		if(!cachedItems.isEmpty()) {
			this.appendItems(cachedItems);
		} else {
			this.uiHandler.sendEmptyMessage(3);
		}

		// The first page is always fetched, and on success it replaces the cached items.
		this.fetchNews("");
	}
}
