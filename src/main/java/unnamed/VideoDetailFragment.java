/*
 * Shows one video: a thumbnail, a player container, the title and a recycler of action row,
 * publisher card, spinner, related publishers and related videos. newInstance must set video, and
 * onCreate must run before onCreateView because it supplies followManager, feedProvider and
 * videoData. The activity is held in portrait from onStart to onStop, except in fullscreen.
 * Playback starts 200 ms after the first resume, and player events are forwarded to a
 * ClickTimingListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.android.recommendations.views.SizeNotifyingImageView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.Arrays;
import java.util.Collections;

public final class VideoDetailFragment extends BackHandlingFragment implements PlayerStateListener {
	SizeNotifyingImageView thumbnail;
	Badge video;

	VideoPlayerController videoData;
	NewsVideoContainerView videoContainer;

	/**
	 * Optional hook set from outside; released in onDestroyView after videoData.
	 */
	public Releasable cleanup;

	private NewsFeedComponent followManager;
	private Selectable feedProvider;
	/**
	 * Makes the release-and-autoplay step in onResume run only on the first resume of this
	 * instance.
	 */
	private boolean impressionSent;

	private ImpressionAdapter relatedAdapter;
	/**
	 * Saved by lockOrientation and put back by unlockOrientation; it only means something while
	 * orientationLocked is true.
	 */
	private int savedOrientation;
	private boolean orientationLocked;

	private ClickTimingListener videoActions;

	protected final ViewAnimationHelper stateHolder = new ViewAnimationHelper();

	/**
	 * Takes the wider of the player's minimum and the video's width; for example, a width of 240
	 * with a minimum of 320 gives 320.
	 */
	private int computeVideoWidth() {
		return Math.max(videoData.getMinWidth(), video.width);
	}

	/**
	 * Saves the current request only when not already locked, so repeated calls keep the first
	 * saved value. With no activity nothing changes, and a later call retries.
	 */
	private void lockOrientation() {
		if (!orientationLocked) {
			Activity activity = getActivity();
			if (activity != null) {
				orientationLocked = true;
				savedOrientation = activity.getRequestedOrientation();
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * With no activity the flag stays set, so a later call can still restore the saved
	 * orientation.
	 */
	private void unlockOrientation() {
		if (orientationLocked) {
			Activity activity = getActivity();
			if (activity != null) {
				orientationLocked = false;
				activity.setRequestedOrientation(savedOrientation);
			}
		}
	}

	private ImpressionAdapter createAdapter(ImpressionAdapter source, boolean loadMore) {
		return new FeedPresenter(new ItemProviderWrapper(source), new PageStateHolder(
				(ItemProviderFactory) () -> loadMore ? new LayoutSection(R.layout.video_publisher_progress) : new EmptySection(),
				(ItemProviderFactory) () -> new EmptySection(),
				(ItemProviderFactory) () -> source,
				source.getItemCount()));
	}

	public static VideoDetailFragment newInstance(Badge video) {
		VideoDetailFragment fragment = new VideoDetailFragment();
		fragment.video = video;
		return fragment;
	}

	public VideoDetailFragment() {
		stateHolder.refreshEnabled();
	}

	/**
	 * Called from the play button and from a delayed runnable, so it first checks that the
	 * fragment is still added and not removing or detached.
	 */
	private void startPlayback() {
		if (!isRemoving() && isAdded() && !isDetached()) {
			videoContainer.startPlayback(videoData, video.videoUrl, 0, this, null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.card_video_detail, container, false);

		thumbnail = (SizeNotifyingImageView) view.findViewById(R.id.thumbnail);

		// Assumes video.images holds at least one entry; get(0) throws on an empty list.
		final String url = followManager.resolveUrl(video.images.get(0), video.width, video.height);
		thumbnail.sizeListener = new ImageSizeListener() {
			@Override
			public void onSizeChanged(int width, int height) {
				// The listener clears itself first, so the image loads only on the first size
				// report.
				thumbnail.sizeListener = null;
				thumbnail.loadImage(url, width, height, 512);
			}
		};

		videoContainer = (NewsVideoContainerView) view.findViewById(R.id.video_container);

		int width = computeVideoWidth();
		// 0.5625 is 9/16, a 16:9 height; a width of 640 gives 360 as the third argument.
		int height = AppUtils.computeHeight(video.height,
				videoData.getMinHeight(), (int) (computeVideoWidth() * 0.5625F));
		videoContainer.setVideoSize(width, height);
		videoContainer.playerListener = this;

		View playButton = videoContainer.findViewById(R.id.play_button);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlayback();
			}
		});

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(video.title);

		StartPageRecyclerView recycler = (StartPageRecyclerView) view.findViewById(R.id.feed_recycler);
		recycler.addItemDecoration(new FeedSpacingDecoration());

		recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
		recycler.addItemDecoration(new SpacingDecoration(recycler.impressionTypeListener));
		Resources res = getResources();
		int topBottomMargin = res.getDimensionPixelSize(R.dimen.feed_margin_top_bottom);
		int sideMargin = res.getDimensionPixelSize(R.dimen.feed_margin_start_end);
		recycler.setItemPadding(new Rect(sideMargin, topBottomMargin, sideMargin, topBottomMargin));

		ActionRowItem actionSource = new ActionRowItem(followManager, video, feedProvider);
		FixedItemList actionSection = new FixedItemList(Collections.singletonList(actionSource), new BannerViewHolderFactory(), null);

		ImpressionAdapter publisherSection;
		if (video.publisher == null) {
			publisherSection = new EmptySection();
		} else {
			PublisherInfo copy = PublisherInfo.copy(video.publisher);
			copy.info.pageType = FeedPage.VIDEO_DETAIL_PAGE;
			// Id and name come from the video's feed entry and its feed.
			copy.info.entryId = video.cardEntry.id;
			copy.info.name = video.source.id;

			PublisherModel source = new PublisherModel(copy, followManager, PublisherViewType.VIDEO_DETAIL);
			publisherSection = new FixedItemList(Collections.singletonList(source), new PromoViewHolderFactory(), null);
		}

		relatedAdapter = new NewsFeed(video, followManager, feedProvider, videoData);
		ImpressionAdapter feedAdapter = createAdapter(relatedAdapter, true);

		ImpressionAdapter publisherAdapter;
		if (video.publisher == null) {
			publisherAdapter = new EmptySection();
		} else {
			// The cast relies on the branch above, taken under the same null check, having put a
			// single PublisherModel in publisherSection.
			RelatedPublishersList source = new RelatedPublishersList(video.publisher, (PublisherModel) publisherSection.getItems().get(0), followManager, video.source.id);
			publisherAdapter = new ListWrapperAdapter(source, null, new AlwaysEnabledTracker(), false);
		}

		final ImpressionAdapter related = relatedAdapter;
		ImpressionAdapter spinnerSection;
		if (video.publisher == null) {
			spinnerSection = new EmptySection();
		} else {
			final SpinnerItemList spinner = new SpinnerItemList();
			spinnerSection = spinner;
			publisherAdapter.addPositionListener(new OnPositionChangedListener() {
				@Override
				public void onPositionChanged(int token) {
					// EMPTY from the related publishers shows the spinner; any other token removes
					// it only when the related videos' count differs from EMPTY.
					if (token == BannerSlot.EMPTY) {
						spinner.addSpinner(R.string.video_stream_loading);
					} else if (related.getItemCount() != BannerSlot.EMPTY) {
						spinner.removeSpinner();
					}
				}
			});
			related.addPositionListener(new OnPositionChangedListener() {
				@Override
				public void onPositionChanged(int token) {
					// The related videos can show the spinner but never remove it; only the
					// listener above removes it.
					if (token == BannerSlot.EMPTY) {
						spinner.addSpinner(R.string.video_stream_loading);
					}
				}
			});
		}

		SectionedAdapter adapter = new SectionedAdapter();
		// Sections appear in this order. Only the related videos get a progress row, and
		// feedAdapter is also passed on its own.
		adapter.setSections(Arrays.asList(new ImpressionAdapter[]{actionSection, publisherSection, spinnerSection, createAdapter(publisherAdapter, false), feedAdapter}), feedAdapter);
		ImpressionManager impressionManager = new ImpressionManager(new AlwaysEnabledTracker(), recycler.impressionTypeListener);
		ItemAdapter itemAdapter = new ItemAdapter(adapter, adapter.getViewHolderFactory(), impressionManager);
		recycler.setAdapter(itemAdapter);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		lockOrientation();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!impressionSent) {
			impressionSent = true;
			// videoData is released before playback is scheduled. The delayed call goes through
			// startPlayback, whose guard skips it if the fragment has left by then.
			videoData.release();
			videoContainer.postDelayed(new Runnable() {
				@Override
				public void run() {
					startPlayback();
				}
			}, 200L);
		}
	}

	@Override
	public void onStop() {
		// Pairs with lockOrientation in onStart, so each start locks and each stop restores.
		unlockOrientation();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		videoData.release();
		if (cleanup != null) {
			cleanup.release();
		}
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BrowserActivity activity = (BrowserActivity) getActivity();
		StartPageView startPage = activity.getStartPage();
		followManager = AppServices.getStreamManager().getNewsFeed();
		feedProvider = startPage.selectable;

		videoData = startPage.videoPlayer;

		// Needs video, so newInstance must have set it before onCreate.
		videoActions = new ClickTimingListener(followManager, video, FeedPage.VIDEO_DETAIL_PAGE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		EventBus.post(new VideoDetailVisibilityEvent(this, true, this));
	}

	@Override
	public void onDetach() {
		// Posted before super.onDetach; owner and payload are both this fragment.
		EventBus.post(new VideoDetailVisibilityEvent(this, false, this));
		super.onDetach();
	}

	@Override
	public void onProgress(int position) {
		videoActions.onProgress(position);
	}

	@Override
	public void onError(int mediaId, int stateId, PlayerError error) {
		// Any state other than PLAYING clears the related feed's layout callback, but only when
		// the feed exists, its count differs from EMPTY and it has a layout helper. The error is
		// forwarded either way.
		switch (stateId) {
			case VideoPlaybackState.PLAYING:
				break;
			default:
				if (relatedAdapter != null && relatedAdapter.getItemCount() != BannerSlot.EMPTY
						&& relatedAdapter.getLayoutHelper() != null) {
					relatedAdapter.getLayoutHelper().setCallback(null);
				}
				break;
		}
		videoActions.onError(mediaId, stateId, error);
	}

	@Override
	public void onFullscreenChanged(int duration, boolean entering) {
		// Entering fullscreen releases the portrait lock; leaving it locks again and saves the
		// orientation anew.
		if (entering) {
			unlockOrientation();
		} else {
			lockOrientation();
		}
		videoActions.onFullscreenChanged(duration, entering);
	}
}
