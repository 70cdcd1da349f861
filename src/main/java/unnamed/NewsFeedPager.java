/*
 * Keeps a ViewPager of topic pages in step with the topic list from an item source. Each onChanged
 * rebuilds the adapter's PageItem list, reusing the pages of kept topics, refreshes the category
 * strip and toolbar state, and repairs the selection. Pages are built on demand by createPage from
 * the first TileProvider in the config that accepts the topic. setCurrentPosition pauses the old
 * page, resumes the new one and binds the FeedTracker, and flushStats posts the depths the tracker
 * collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.startpage.layout.page_layout.NewsCategoryLinearLayoutManager;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the news feed pager and associated logic for switching sources and
 * updating the feed (news / discover) when layout or data changes.
 */
public final class NewsFeedPager implements ChangeListener3, PageFactory, NewsCategoryListener {
	final ViewPager pager;
	final NewsCategoryController feedAdapter;

	/**
	 * Bound to the current topic's page whenever the selection or that page changes; flushStats
	 * drains its per-topic maxima.
	 */
	final FeedTracker tracker = new FeedTracker();
	public final NewsPagerAdapter pagerAdapter;

	private final FeedConfig feedConfig;
	final ToolbarVisibilityController navigation;
	final ItemSource feedProvider;

	/**
	 * Topic requested by selectTopic before it appeared in the list; it is retried once on the
	 * next onChanged.
	 */
	private String pendingTopic;

	/**
	 * -1 means no position. setCurrentPosition returns early on an equal value, so resetting this
	 * to -1 forces the next selection to rerun its pause, resume and tracker binding.
	 */
	private int currentPosition = -1;
	public boolean active;
	/**
	 * Read only when createPage builds a page, so a change affects only pages created afterwards.
	 */
	boolean hasHeader;

	/**
	 *
	 * @param pager        feed view pager instance
	 * @param feedProvider feed reference
	 */
	NewsFeedPager(ViewPager pager, ItemDiffer feedProvider, FeedConfig feedConfig, ToolbarVisibilityController toolbar, NewsCategoryController feedAdapter) {
		this.pager = pager;
		this.feedConfig = feedConfig;
		this.feedAdapter = feedAdapter;
		// Routes the category strip's callbacks back into this pager.
		this.feedAdapter.listener = this;
		navigation = toolbar;

		pager.addOnPageChangeListener(new NewsPageListener(this));

		pagerAdapter = new NewsPagerAdapter(this);
		pager.addOnPageChangeListener(pagerAdapter);
		pager.setAdapter(pagerAdapter);
		EventBus.registerForChannel(new NewsEventHandler(this), BusChannel.Main);

		this.feedProvider = feedProvider.getOldSource();
		this.feedProvider.addListener(this);
		// The adapter starts with no items, so this first onChanged builds every PageItem from the
		// current topic list.
		onChanged();
	}

	final void syncCurrentTopic() {
		// Copies the current topic id into the shared topic settings, falling back to an empty id
		// when no topic is showing. Nothing is written when the settings are unavailable.
		TopicSettings topics = AppServices.getNewsServices().getTopicSettings();
		if (topics != null)
			topics.currentTopic = getCurrentTopicId();
	}

	/**
	 * News categories and pages have change, need to regenerate feed views,
	 * restore position and update navigation.
	 */
	@Override
	public final void onChanged() {
		/*
		Cases:
			- Current topic exists
			- An active page is displayed
		 */
		ToolbarVisibilityController navigation = this.navigation;
		// Navigation is enabled only when a feed source is chosen and the start page tabs are
		// ready. Visibility is re-requested only when that flag flips.
		boolean enableNavigation = AppSettingsHolder.getFeatureManager().getSource() != NewsSource.None
				&& AppSettingsHolder.getSettingsManager().getLoadState() == StartPageTabsState.READY;
		if (enableNavigation != navigation.enabled) {
			navigation.enabled = enableNavigation;
			navigation.requestVisibilityUpdate();
		}

		NewsPagerAdapter pager = pagerAdapter;
		// The selected topic and its page are captured before the item list is replaced, so the
		// page can be compared after the rebuild.
		FeedItemKey currentTopic = pager.selectedPosition >= 0 && pager.selectedPosition < pager.items.size()
				? pager.items.get(pager.selectedPosition).topic
				: null;
		PageView oldPage = currentTopic == null ? null : pagerAdapter.getPageFor(currentTopic);

		List<FeedItemKey> topics = feedProvider.getItems();
		NewsCategoryController adapter = feedAdapter;
		adapter.categories = topics;
		// While the update blocker is active, the strip receives the new categories but is not
		// notified to redraw.
		if (!adapter.updateBlocker.active) {
			adapter.categoryAdapter.notifyDataSetChanged();
		}

		// Drop pages of topics that are gone and keep the pages of the remaining ones
		for (PageItem item : pager.items) {
			if (!topics.contains(item.topic) && item.page != null) {
				((ViewGroup) item.page.getContentView().getParent()).removeView(item.page.getContentView());
				item.deactivate();
			}
		}
		// Existing PageItems are reused by topic so their pages survive. For example, items A,B,C
		// with topics C,A,D give C and A with their old pages and a new empty item for D, while
		// B's view was removed above.
		List<PageItem> newItems = new ArrayList<>();
		for (FeedItemKey topic : topics) {
			PageItem item = pager.findItem(topic);
			newItems.add(item != null ? item : new PageItem(topic));
		}
		pager.items = newItems;
		pager.notifyDataSetChanged();
		pager.updatePreload();

		// If the selected topic survived, only a changed page object needs pausing, resuming and
		// rebinding. Otherwise the selection falls back to the first page, with currentPosition
		// reset so that call is not skipped.
		if (topics.contains(currentTopic)) {
			PageView newPage = currentTopic == null ? null : pagerAdapter.getPageFor(currentTopic);
			if (newPage != oldPage) {
				if (oldPage != null) {
					oldPage.pause();
				}

				if (newPage != null) {
					newPage.resume();
				}

				tracker.bindPage(currentTopic, newPage);
			}
		} else {
			currentPosition = -1;
			onPositionSelected(0);
		}

		// Cleared before selectTopic runs, because selectTopic sets it again if the topic is still
		// missing.
		if (pendingTopic != null) {
			String topic = pendingTopic;
			pendingTopic = null;
			selectTopic(topic, true);
		}

		syncCurrentTopic();
	}


	@Override
	public final void onPositionSelected(int position) {
		pager.setCurrentItem(position);
		setCurrentPosition(position);
	}

	@Override
	public final boolean isItemHighlighted(int position) {
		List<FeedItemKey> items = feedProvider.getItems();
		FeedItemKey item = items.size() > position ? items.get(position) : null;
		TopicSettings topics = AppServices.getNewsServices().getTopicSettings();
		return item != null && topics != null && topics.isSelected(item.getId());
	}

	/**
	 * Creates a page for {@code topic}.
	 */
	@Override
	public final PageView createPage(ViewGroup container, FeedItemKey topic) {
		FeedConfig config = feedConfig;
		boolean hasHeader = this.hasHeader;
		String sectionId = topic.getId();

		View root = LayoutInflater.from(container.getContext()).inflate(R.layout.feed_page, container, false);
		StartPageRecyclerView recyclerView = (StartPageRecyclerView) root.findViewById(R.id.feed_recycler_view);
		SwipeRefreshGestureHandler swipeHandler = (SwipeRefreshGestureHandler) root.findViewById(R.id.swipe_to_refresh);
		RefreshView refreshView = (RefreshView) root.findViewById(R.id.refresh_view);
		ViewGroup spinnerContainer = (ViewGroup) root.findViewById(R.id.cch_spinner_container);
		ViewGroup findNewsView = (ViewGroup) root.findViewById(R.id.find_news_view_container);
		ViewGroup publishersPicked = (ViewGroup) root.findViewById(R.id.findnews_publisher_picked_bottombar);

		NewsCategoryLinearLayoutManager linearLayoutManager = new NewsCategoryLinearLayoutManager(recyclerView.getContext());
		FeedPageModel model = new FeedPageModel(sectionId, refreshView, recyclerView, hasHeader, config.scrollRegistry);
		swipeHandler.model = model;
		swipeHandler.recyclerView = recyclerView;
		linearLayoutManager.setRecycleChildrenOnDetach(true);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new SeparatorItemDecoration());

		Resources resources = container.getResources();
		int topPadding;
		int bottomPadding;
		// Top-news-style sections get equal top and bottom padding. The horizontal check below
		// lists only two ids, so topnews, for example, gets top-news vertical spacing but the
		// standard window horizontal padding.
		switch (sectionId) {
			case "top_news":
			case "topnews":
			case "social_video":
				bottomPadding = resources.getDimensionPixelSize(R.dimen.feed_top_news_card_bottom_margin);
				topPadding = bottomPadding;
				break;
			default:
				topPadding = 0;
				bottomPadding = resources.getDimensionPixelSize(R.dimen.news_card_bottom_margin);
				break;
		}
		int horizontalPadding;
		if ("top_news".equals(sectionId) || "social_video".equals(sectionId))
			horizontalPadding = resources.getDimensionPixelSize(R.dimen.feed_top_news_card_horizontal_padding);
		else
			horizontalPadding = resources.getDimensionPixelSize(R.dimen.news_window_padding);
		recyclerView.setItemPadding(new Rect(horizontalPadding, topPadding, horizontalPadding, bottomPadding));

		ScrollController scroll = new ScrollController(recyclerView);
		EventSource eventSource = new EventSource();
		ScrollTracker scrollTracker = new ScrollTracker();
		recyclerView.addOnScrollListener(scrollTracker);
		TileHost host = new TileHost(
				container, root, recyclerView, model,
				linearLayoutManager,
				scroll,
				eventSource,
				scrollTracker,
				new Dispatcher(),
				new HandlerRegistry(),
				spinnerContainer,
				findNewsView,
				publishersPicked,
				config.headerBinder, new ViewabilityScrollListener(),
				config.adapterSource);


		// The first provider that accepts the topic builds the page content.
		ItemBinding item = null;
		for (TileProvider p : config.items) {
			if (!p.accepts(topic)) continue;

			// setup runs first; the same host is then used to obtain the decoration, item
			// animator, recycled view pool and listeners for the page.
			p.setup(host);

			ItemDecoration cache = p.getCache(host);
			if (cache != null) host.recyclerView.addItemDecoration(cache);

			RecyclerView.ItemAnimator animator = p.createLayout(host);
			host.recyclerView.setItemAnimator(animator);

			RecyclerView.RecycledViewPool recycler = p.getRecycler(host);
			// The spacing value is passed both to createTile and to the ItemBinding as its
			// component count.
			int componentCount = p.getSpacing();
			qg listeners = p.getListeners();
			TileRequest request = new TileRequest(host, listeners, topic.getId());
			item = new ItemBinding(
					new ItemHost(host.rootView, recycler),
					p.getDecoration(),
					p.createTile(topic, request, host, componentCount),
					componentCount);
			break;
		}

		// Some provider in the config must accept every topic, or page creation fails here.
		if (item == null) {
			throw new IllegalArgumentException();
		}

		FeedSource source = item.item;
		FeedSourceAdapter adapter = new FeedSourceAdapter(source, source.createViewHolderFactory(), item.host);

		host.recyclerView.setAdapter(adapter);
		source.attachTo(host.recyclerView);

		PageView view = new PageController2(host, source.getHost(), config.defaultListener, item.adapter, item.position);
		// A page created after its topic was selected missed the resume and tracker binding in
		// setCurrentPosition, so both happen here. The check is by identity against the key in the
		// provider list.
		if (topic == getCurrentTopic()) {
			view.resume();
			tracker.bindPage(topic, view);
		}

		// Back is reported as handled only while the navigation is visible.
		view.setBackHandler(new PageBackHandler() {
			@Override
			public boolean handleBack() {
				return navigation.visible;
			}
		});
		return view;
	}


	/**
	 * Pauses the old position's page, resumes the new one and binds the tracker. A position past
	 * the end of the list binds a null page, which only unhooks the tracker from the old page.
	 */
	final void setCurrentPosition(int position) {
		if (currentPosition == position)
			return;

		List<FeedItemKey> items = feedProvider.getItems();

		// Bounds are rechecked because the topic list may have shrunk since currentPosition was
		// stored.
		if (currentPosition >= 0 && currentPosition < items.size()) {
			PageView previousPage = pagerAdapter.getPageFor(items.get(currentPosition));
			if (previousPage != null)
				previousPage.pause();
		}

		FeedItemKey currentTopic = position < items.size() ? items.get(position) : null;

		PageView page = currentTopic == null
				? null
				: pagerAdapter.getPageFor(currentTopic);

		currentPosition = position;
		if (page != null) {
			page.resume();
		}

		tracker.bindPage(currentTopic, page);
	}

	private FeedItemKey getCurrentTopic() {
		int position = pager.getCurrentItem();
		List<FeedItemKey> topics = feedProvider.getItems();
		return topics.size() > position ? topics.get(position) : null;
	}

	final String getCurrentTopicId() {
		FeedItemKey topic = getCurrentTopic();
		return topic != null ? topic.getId() : "";
	}

	final PageView getCurrentPage() {
		FeedItemKey topic = getCurrentTopic();
		return topic == null ? null : pagerAdapter.getPageFor(topic);
	}

	/**
	 * Logs upcoming stats.
	 */
	public final void flushStats() {
		// Item visibility stats are posted at most once per dirty period.
		ItemStateTracker activity = AppServices.getItemTracker();
		if (activity.dirty) {
			activity.dirty = false;
			EventBus.post(new StatsEvent(activity.visibleCount, activity.totalCount));
		}

		FeedTracker tracker = this.tracker;
		// When there is a current topic, its depth is refreshed from the page's content height and
		// it joins the pending topics. One entry per pending topic is then posted with its
		// maximum, which is reset to zero. For example, pending A=5 and current B=12 post A:5 and
		// B:12 and leave both at 0.
		if (tracker.currentTopic != null) {
			if (tracker.currentPage != null) {
				tracker.updateMaxPosition(tracker.currentPage.getContentHeight());
			}

			tracker.pendingTopics.add(tracker.currentTopic);
			StatsBatch batch = new StatsBatch();
			for (FeedItemKey pendingTopic : tracker.pendingTopics) {
				String topic = pendingTopic.getId();
				int max = tracker.impressionCounts.get(pendingTopic);
				batch.entries.add(new StatsEntry(topic, max));
				tracker.impressionCounts.put(pendingTopic, 0);
			}

			tracker.pendingTopics.clear();
			EventBus.post(new CategoryDepthEvent(batch.entries));
		}
	}


	public final boolean scrollToTop(boolean refresh) {
		// Returns true if the pager moved or the page scheduled an action. The non-short-circuit |
		// makes scheduleAction run even when the pager already moved.
		boolean changed = pager.getCurrentItem() != 0;
		pager.setCurrentItem(0);
		final PageView page = getCurrentPage();
		if (page == null) return changed;

		Runnable action = refresh ? new Runnable() {
			@Override
			public void run() {
				page.refresh(null);
			}
		} : null;

		return changed | page.scheduleAction(action);
	}

	@Override
	public final void onHideHint() {
		PageView page = getCurrentPage();

		if (page != null)
			page.clearState();
	}

	@Override
	public final void onSelectedItemTapped() {
		PageView page = getCurrentPage();
		if (page != null) {
			page.postWhenReady(null);
		}
	}

	@Override
	public final void onToggleClicked() {
		EventBus.post(ActionBuilder.of(new NewsSettingsFragment()).build());
	}

	public final void onTabSelected(
			NewsSource source, String topic, boolean refresh) {
		// Requests are ignored while the start page tabs are disabled. A request for a source
		// other than the active one only returns to the first page, without refreshing.
		if (AppSettingsHolder.getSettingsManager().getLoadState() == StartPageTabsState.DISABLED) {
			return;
		}

		if (source == AppSettingsHolder.getFeatureManager().getSource()) {
			selectTopic(topic, refresh);
			return;
		}

		scrollToTop(false);
	}

	final int indexOfTopic(String topic) {
		List<FeedItemKey> items = feedProvider.getItems();
		// topic must be non-null; matching is by id, and -1 means the topic is not listed.
		for (int i = 0; i < items.size(); i++) {
			if (topic.equals(items.get(i).getId())) return i;
		}

		return -1;
	}

	private void selectTopic(String topic, boolean refresh) {
		int position = indexOfTopic(topic);

		// A missing topic is remembered and the active feed is asked to select its section, so the
		// next onChanged can select it. With other sources the topic simply stays pending.
		if (position == -1) {
			pendingTopic = topic;

			switch (AppSettingsHolder.getFeatureManager().getSource()) {
			case NewsFeed:
				AppServices.getNewsServices().getNewsFeed().selectSection(topic);
				break;
			case Discover:
				AppServices.getNewsServices().getDiscoverFeed().selectSection(topic);
				break;
			}
		} else {
			onPositionSelected(position);
			// With refresh set, the page is tapped after the pager moves to it.
			if (refresh)
				onSelectedItemTapped();
		}
	}
}
