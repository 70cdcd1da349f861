/*
 * Shows one publisher's page: a header with a follow button, then a recycler of the publisher
 * card, a spinner, related publishers and the publisher's video feed. newInstance must supply
 * request. onCreate must run before onCreateView, because it fetches followManager, feedProvider
 * and viewModel. followed, followPending and followEnabled are package-visible so
 * FollowClickListener, built in the constructor, can toggle the state ahead of the server and call
 * setFollowed.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.Arrays;
import java.util.Collections;

public final class PublisherDetailFragment extends BaseFragment {
	PublisherInfo request;

	NewsFeedComponent followManager;
	/**
	 * Set by FollowClickListener while a follow request is in flight; clicks are dropped until its
	 * callback clears it.
	 */
	boolean followPending;
	boolean followed;
	/**
	 * Stays false until the card's visibility tracker reports false; while false, setFollowed
	 * stores the state without touching the button.
	 */
	boolean followEnabled;

	private PublisherModel publisherItem;
	private Selectable feedProvider;
	private VideoPlayerController viewModel;
	private final ItemInflater headerItems;

	/**
	 * Wraps source with three factories: the first gives a progress row when loadMore is true and
	 * an empty section otherwise, the second an empty section, the third source itself. The item
	 * count is read once, here.
	 */
	private ImpressionAdapter createAdapter(ImpressionAdapter source, boolean loadMore) {
		return new FeedPresenter(new ItemProviderWrapper(source), new PageStateHolder(
				(ItemProviderFactory) () -> loadMore ? new LayoutSection(R.layout.video_publisher_progress) : new EmptySection(),
				(ItemProviderFactory) () -> new EmptySection(),
				(ItemProviderFactory) () -> source,
				source.getItemCount()));
	}

	public static PublisherDetailFragment newInstance(PublisherInfo model) {
		PublisherDetailFragment fragment = new PublisherDetailFragment();
		// The page type is forced to the publisher detail page; entryId is only overwritten when
		// the model has one, so a null id leaves the copy's value.
		PublisherInfo request = PublisherInfo.copy(model);
		request.info.pageType = FeedPage.VIDEO_PUBLISHER_DETAIL_PAGE;
		String id = model.info.entryId;
		if (id != null) {
			request.info.entryId = id;
		}
		fragment.request = request;
		return fragment;
	}

	public PublisherDetailFragment() {
		super(R.layout.video_publisher, 0);
		// The listener keeps this fragment and reads and writes its follow fields on click.
		headerItems = CardListBuilder.create(new FollowClickListener(this));
		LayerHelper.getHelper();
	}

	/**
	 * Needs rootView whenever followEnabled is true. For followed true the button gets the
	 * unfollow icon, the unfollow text and white_87p; for false it gets the follow icon, the
	 * follow text and black_54p.
	 */
	void setFollowed(boolean followed) {
		this.followed = followed;
		if (followEnabled) {
			TextView button = (TextView) rootView.findViewById(R.id.suggestion_follow_button);
			button.setVisibility(View.VISIBLE);
			button.setPadding(button.getPaddingLeft(), 0, button.getPaddingRight(), 0);

			int img = followed ? R.drawable.icon_unfollow : R.drawable.icon_follow;
			int text = followed ? R.string.unfollow : R.string.follow;
			int color = followed ? R.color.white_87p : R.color.black_54p;
			final int textColor = ContextCompat.getColor(AppContext.getAppContext(), color);
			button.setBackgroundResource(img);
			button.setText(text);
			button.setTextColor(textColor);
		}
	}

	/**
	 * When hidden is true, the header and the button go at once. When false, the header is shown
	 * and followManager is asked for the current state, which reaches the button only through
	 * setFollowed.
	 */
	private void updateFollowButton(boolean hidden) {
		rootView.findViewById(R.id.header).setVisibility(hidden ? View.GONE : View.VISIBLE);
		TextView followButton = (TextView) rootView.findViewById(R.id.suggestion_follow_button);
		if (hidden) {
			followButton.setVisibility(View.GONE);
		} else {
			followManager.checkPublisherFollowed(request.id, new ResultCallback<Boolean>(){
				@Override
				public void onResult(Boolean value) {
					setFollowed(value);
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setTitle(request.name);
		headerItems.onInflate((ViewGroup) view.findViewById(R.id.header), inflater);
		TextView followButton = (TextView) view.findViewById(R.id.suggestion_follow_button);
		followButton.setVisibility(View.VISIBLE);
		followButton.setPadding(followButton.getPaddingLeft(), 0, followButton.getPaddingRight(), 0);
		// followEnabled is still false here, so this only seeds followed; the button is redrawn
		// once the visibility listener enables it.
		updateFollowButton(false);

		StartPageRecyclerView recycler = (StartPageRecyclerView) view.findViewById(R.id.feed_recycler);
		recycler.addItemDecoration(new FeedSpacingDecoration());

		recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
		Resources res = getResources();
		int topBottomMargin = res.getDimensionPixelSize(R.dimen.feed_margin_top_bottom);
		int sideMargin = res.getDimensionPixelSize(R.dimen.feed_margin_start_end);
		recycler.setItemPadding(new Rect(sideMargin, topBottomMargin, sideMargin, topBottomMargin));

		publisherItem = new PublisherModel(request, followManager, PublisherViewType.PUBLISHER_DETAIL);
		publisherItem.visibilityTracker.addVisibilityListener(new OnVisibilityChangedListener() {
			@Override
			public void onVisibilityChanged(boolean value) {
				// Events that arrive once the fragment is removing, detached or not added are
				// dropped.
				if (!isRemoving() && isAdded() && !isDetached()) {
					followEnabled = !value;
					updateFollowButton(value);
				}
			}
		});

		FixedItemList publisherSection = new FixedItemList(Collections.singletonList(publisherItem), new PromoViewHolderFactory(), null);

		RelatedPublishersList relatedSource = new RelatedPublishersList(request, publisherItem, followManager, null);
		ImpressionAdapter relatedAdapter = new ListWrapperAdapter(relatedSource, null, new AlwaysEnabledTracker(), false);

		ImpressionAdapter newsSource = new VideoPublisherDetailPresenter(request, followManager, feedProvider, viewModel).attachTo(recycler);
		final ImpressionAdapter feedAdapter = createAdapter(newsSource, true);

		SpinnerItemList spinnerSection = new SpinnerItemList();
		relatedAdapter.addPositionListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int token) {
				// The spinner shows only when the related list reports the EMPTY token yet has
				// items; any other token removes it.
				if (token == BannerSlot.EMPTY && relatedAdapter.getItemCount() > 0) {
					spinnerSection.addSpinner(R.string.loading);
				} else {
					spinnerSection.removeSpinner();
				}
			}
		});

		SectionedAdapter adapter = new SectionedAdapter();
		// This order is the screen order: card, spinner, related publishers without a progress
		// row, then the feed with one. feedAdapter is also passed on its own as the second
		// argument.
		adapter.setSections(Arrays.asList(new ImpressionAdapter[]{publisherSection, spinnerSection, createAdapter(relatedAdapter, false), feedAdapter}), feedAdapter);
		ImpressionManager impressionManager = new ImpressionManager(new AlwaysEnabledTracker(), recycler.impressionTypeListener);
		ItemAdapter itemAdapter = new ItemAdapter(adapter, adapter.getViewHolderFactory(), impressionManager);
		recycler.setAdapter(itemAdapter);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BrowserActivity activity = (BrowserActivity) getActivity();
		StartPageView startPage = activity.getStartPage();
		followManager = AppServices.getStreamManager().getNewsFeed();
		feedProvider = startPage.selectable;
		viewModel = startPage.videoPlayer;
	}
}
