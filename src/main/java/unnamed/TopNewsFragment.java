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

/**
 * Shows the feed. Cached items appear first, and a fresh fetch replaces them. Scrolling to the end
 * fetches the next page through nextCursor.
 */
public final class TopNewsFragment extends BaseFragment implements CommentEventListener {
	String nextCursor;
	String fragmentName;
	FeedAdapter4 adapter;
	RecyclerView recyclerView;
	EditCommentLayout commentLayout;
	SwipeRefreshHelper refreshHelper;
	LinearLayoutManager layoutManager;
	int firstVisiblePos;
	int lastVisiblePos;
	View dimView;
	DeviceInfo newsStore;
	View loadingView;
	/**
	 * Message 2 shows a short toast, drops the loading row, then falls through to break. Messages
	 * 4 and 5 make the loading view visible. Message 0 forwards to 5 only when the list is empty.
	 * Messages 1 and 3 do nothing.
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
		public final void onItemClick(ContentItem item, int position) {
			if(item.type == 0) {
				TopNewsFragment.this.recyclerView.b(position);
				// An operation is built only when article id, doc id and URL are all present;
				// otherwise null is passed to the editor.
				ArticleOperation operation = !TextUtils.isEmpty(item.articleId) && !TextUtils.isEmpty(item.docId) && !TextUtils.isEmpty(item.articleUrl)?new ArticleOperation(item.articleId, item.docId, item.title, item.articleUrl):null;
				EditCommentLayout layout = TopNewsFragment.this.commentLayout;
				layout.setArticle(operation);
				Comment comment;
				// The editor replies to the author only when the item carries both a comment and
				// an author.
				if((comment = item.comment) != null && item.author != null) {
					layout.setReplyTo(item.author.userName);
					layout.replyDraft = new CommentDraft(layout, comment, item.replyId, item.author, (byte)0);
				}

				TopNewsFragment.this.dimView.setVisibility(0);
				TopNewsFragment.this.commentLayout.setVisibility(0);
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
		CheckablePopupMenu menu = this.actionBar.createMenu(this.getActivity(), new ShowDialogListener(this, (byte)0));
		menu.addItem(2131297058);
	}

	final void hideComments() {
		// While isBusy reports true, the editor, dim view and draft stay as they are.
		if(!this.commentLayout.isBusy()) {
			this.dimView.setVisibility(8);
			this.commentLayout.setVisibility(8);
			this.commentLayout.editText.clearFocus();
			this.commentLayout.reset();
		}

	}

	private void appendItems(final List<ContentItem> items) {
		// Hides the loading view even when the appended list is empty.
		this.loadingView.setVisibility(8);
		FeedAdapter4 feedAdapter = this.adapter;
		feedAdapter.items.addAll(items);
		feedAdapter.observable.notifyChanged();
	}

	private void fetchNews(final String cursor) {
		// An empty cursor means a full refresh. The spinner is started unless it is already
		// running; paging with a cursor shows none.
		if(TextUtils.isEmpty(cursor) && !this.refreshHelper.isRefreshing()) {
			this.refreshHelper.startRefresh();
		}

		NewsService news = AppContext.getNewsManager().getServices().topNews;
		ReplyCallback callback = new ReplyCallback() {
			@Override
			public final void onSuccess(ContentPage page) {
				TopNewsFragment.this.refreshHelper.setRefreshing(false);
				// Drops the loading row before appending, so it never ends up in the middle of the
				// list.
				TopNewsFragment.this.adapter.removeLoadingItem();
				// A refresh replaces the list; a page fetch keeps existing items and appends to
				// them.
				if(TextUtils.isEmpty(cursor)) {
					FeedAdapter4 clearedAdapter = TopNewsFragment.this.adapter;
					clearedAdapter.items.clear();
					clearedAdapter.observable.notifyChanged();
				}

				TopNewsFragment.this.appendItems(page.items);
				// Cache the loaded items, without the trailing loading row.
				DeviceInfo store = TopNewsFragment.this.newsStore;
				FeedAdapter4 currentAdapter = TopNewsFragment.this.adapter;
				// end stops before a trailing null. For example, 5 entries ending in null give end
				// 4, so 4 items are cached.
				int end = currentAdapter.items.size() - 1;
				if(end >= 0 && currentAdapter.items.get(end) == null) {
					end--;
				}

				List<ContentItem> allItems = currentAdapter.items;
				end++;
				List<ContentItem> loadedItems = Collections.unmodifiableList(allItems.subList(0, end));
				// The cache is emptied and refilled with the whole current list on every
				// successful fetch.
				store.context.getContentResolver().delete(NewsContract.CONTENT_URI, null, null);
				List<ContentValues> valuesList = new ArrayList<>();
				for(ContentItem loadedItem : loadedItems) {
					valuesList.add(DeviceInfo.toContentValues(loadedItem));
				}

				// With nothing to insert, bulkInsert is skipped and the cache stays empty after
				// the delete.
				if(!valuesList.isEmpty()) {
					ContentValues[] values = new ContentValues[valuesList.size()];
					store.context.getContentResolver().bulkInsert(NewsContract.CONTENT_URI, valuesList.toArray(values));
				}

				// An empty page shows the loading view when nothing is listed, and a toast
				// otherwise. nextCursor keeps its previous value.
				if(page.items.isEmpty()) {
					if(TopNewsFragment.this.adapter.getItemCount() == 0) {
						TopNewsFragment.this.uiHandler.sendEmptyMessage(4);
					} else {
						TopNewsFragment.this.uiHandler.sendEmptyMessage(2);
					}
				} else {
					TopNewsFragment.this.nextCursor = page.pageInfo.nextCursor;
					// A loading row is appended only while the page reports more data.
					if(page.pageInfo.hasMore) {
						FeedAdapter4 pagedAdapter = TopNewsFragment.this.adapter;
						pagedAdapter.items.add(null);
						pagedAdapter.observable.notifyChanged();
					}
				}

			}

			@Override
			public final void onFailure() {
				// On failure, items and cursor stay as they were; only the spinner stops.
				TopNewsFragment.this.refreshHelper.setRefreshing(false);
			}
		};
		// When offline, the callback fails at once and the service is not contacted.
		if (!AppUtils.isOnline()) {
			callback.onFailure();
		} else {
			news.reset();
			news.scheduler.interval = NewsService.POLL_INTERVAL_MS;
			news.scheduler.restart();
			news.worker.post(new NewsFetchTask(news, callback, cursor));
		}

	}

	@Override
	public final boolean onMenuPressed() {
		this.actionBar.getMenu().show();
		return true;
	}

	@Override
	public final void onUpPressed() {
		this.fragmentManager.popBackStack(this.fragmentName, 0);
	}

	@Override
	public final void onCommentResult(ArticleOperation articleOperation, boolean success, Article article) {
		this.hideComments();
	}

	@Override
	public final void onCommentPending(ArticleOperation articleOperation, Article article) {
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("fragment_name", this.fragmentName);
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		// A change to visible is not passed on while the menu is showing; a change to hidden
		// always is.
		if(!visible || !this.actionBar.isMenuShowing()) {
			super.onVisibilityChanged(visible);
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(2130903403, this.contentContainer);
		ViewGroup card = (ViewGroup)this.rootView.findViewById(2131755167);
		if(card instanceof CardView) {
			ColorStateList colors = CompatResources.getColorStateList(this.getActivity(), 2131689758);
			((CardView)card).setCardColor(colors);
		} else {
			card.setBackground(CompatResources.getDrawable(container.getContext(), 2130837649));
		}

		// After recreation the name comes from saved state, otherwise from the arguments set by
		// newInstance. Up pops the back stack to this name.
		this.fragmentName = (savedInstanceState == null ? this.arguments : savedInstanceState).getString("fragment_name");
		this.newsStore = new DeviceInfo(this.getActivity());
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final View root = this.fragmentView;
		boolean rtl = AppUtils.isRtl(root);
		ImageView headerImage = (ImageView)root.findViewById(2131755980);
		TintableDrawable drawable = (TintableDrawable)headerImage.getDrawable();
		int screenWidth = DensityUtils.getDisplayWidth();
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		// The image spans four fifths of the screen width and keeps the drawable's aspect ratio.
		// For example, a 1080 px screen and a 200x100 drawable give 864x432.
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
		// The scale maps the drawable width onto the view width. In RTL the image is mirrored
		// around the view's horizontal centre.
		float scale = (float)imageWidth / (float)drawableWidth;
		Matrix matrix;
		(matrix = new Matrix()).setScale(scale, scale);
		if(rtl) {
			matrix.postScale(-1.0F, 1.0F, (float)imageWidth / 2.0F, 0.0F);
		}

		// The image is shifted by a sixth of its width and a thirteenth of its height, leftwards
		// in RTL. For example, 864x432 gives 144 and about 33.2 px.
		float translateX = (float)imageWidth / 6.0F;
		float translateY = (float)imageHeight / 13.0F;
		if(rtl) {
			translateX = -translateX;
		}

		matrix.postTranslate(translateX, translateY);
		headerImage.setImageMatrix(matrix);
		this.commentLayout = (EditCommentLayout)view.findViewById(2131755384);
		this.commentLayout.dimmer = (Dimmer)view.findViewById(2131755470);
		this.commentLayout.setListener(this);
		this.loadingView = view.findViewById(2131755388);
		this.recyclerView = (RecyclerView)view.findViewById(2131755979);
		this.dimView = view.findViewById(2131755981);
		this.layoutManager = new LinearLayoutManager(this.getActivity());
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.adapter = new FeedAdapter4(this.itemClickListener);
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.addItemDecoration(new RecyclerItemDecoration() {
			@Override
			public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
				super.onDrawOver(canvas, parent, state);
				int childCount = parent.getChildCount();

				// Draw a one pixel line on top of the first item.
				for(int index = 0; index < childCount; ++index) {
					View child;
					if(RecyclerView.e(child = parent.getChildAt(index)) == 0) {
						int left = child.getLeft();
						int top = child.getTop();
						int right = child.getRight();
						// Bottom equals top, so the filled rectangle is exactly one pixel tall.
						int bottom = child.getTop();
						Borders.fillRect(left, top, right, bottom + 1, canvas, parent.getContext().getResources().getColor(2131689508));
						break;
					}
				}

			}
		});
		this.recyclerView.K = new CardAdapterBase() {
			@Override
			public final void onScrollStateChanged(RecyclerView recycler, int newState) {
				super.onScrollStateChanged(recycler, newState);
				// Asks for the next page only when scrolling stops, using the cursor from the last
				// successful page.
				if(newState == 0 && TopNewsFragment.this.firstVisiblePos + 1 == TopNewsFragment.this.adapter.getItemCount() && TopNewsFragment.this.lastVisiblePos != 0) {
					TopNewsFragment.this.fetchNews(TopNewsFragment.this.nextCursor);
				}

				// Every scroll state change, including the start of a drag, closes the comment
				// editor unless it is busy.
				TopNewsFragment.this.hideComments();
			}

			@Override
			public final void onScrolled(RecyclerView recycler, int dx, int dy) {
				super.onScrolled(recycler, dx, dy);
				TopNewsFragment.this.firstVisiblePos = TopNewsFragment.this.layoutManager.p();
				TopNewsFragment.this.lastVisiblePos = TopNewsFragment.this.layoutManager.n();
			}
		};
		SwipeRefreshGestureHandler gestureHandler = (SwipeRefreshGestureHandler)view.findViewById(2131755467);
		RefreshView refreshView = (RefreshView)view.findViewById(2131755471);
		View refreshContainer = view.findViewById(2131755978);
		this.refreshHelper = new SwipeRefreshHelper(refreshView, refreshContainer) {
			@Override
			protected final String getRefreshText(Resources resources) {
				return resources.getString(2131296733);
			}
		};
		gestureHandler.refreshHelper = this.refreshHelper;
		gestureHandler.scrollTarget = this.recyclerView;
		this.refreshHelper.setRefreshCallback(new RefreshCallback() {
			@Override
			public final void onRefresh() {
				// A pull refresh passes an empty cursor, so the list is replaced rather than
				// extended.
				TopNewsFragment.this.fetchNews("");
			}
		});
		// Cached items show at once. With none, message 3 is sent, which the handler ignores.
		List<ContentItem> cachedItems = this.newsStore.loadItems();
		if(!cachedItems.isEmpty()) {
			this.appendItems(cachedItems);
		} else {
			this.uiHandler.sendEmptyMessage(3);
		}

		// A fresh first page is always requested; its result replaces the cached items.
		this.fetchNews("");
	}
}
