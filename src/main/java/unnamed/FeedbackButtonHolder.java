/*
 * Binds a news item's feedback state to a group of views: a container of overlapping reaction
 * icons with a comment count, a like-count label that toggles dislike, and an optional button that
 * opens a negative-feedback sheet. bind stores the item and its optional parent group, refreshes
 * the views and, if the holder was built with subscribe true, registers one RefreshHandler on the
 * event bus; unbind clears both and unregisters it. A click or long click on the container posts a
 * FeedbackIconPopup, and choosing a reaction there updates the icon, stores the feedback on the
 * item and refreshes. Each listener checks feedbackItem first, so taps after unbind do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackButtonHolder {
	final ViewGroup container;
	private final TextView label;
	final FrameLayout iconContainer;
	private final int iconSpacing;
	private final int placeholderIconRes;
	private final int iconLayoutRes;
	/**
	 * Icon that a later reaction choice retints in place instead of adding a new one; only addIcon
	 * with selected true sets it.
	 */
	CircleImageView selectedIcon;
	ArticleGroup parent;
	/**
	 * When true, popups opened from the container use the highlighted background and pointer.
	 */
	boolean showsHighlight;
	NewsItemModel feedbackItem;
	/**
	 * Whether bind should register a RefreshHandler; fixed by the constructor.
	 */
	private boolean subscribed;
	/**
	 * Non-null only while registered, so bind registers at most once until unbind.
	 */
	private RefreshHandler refreshSubscriber;

	FeedbackButtonHolder(ViewGroup container, TextView label, View dislikeButton, boolean subscribe) {
		// Uses a fixed placeholder icon resource and the feedback_icon layout for each icon.
		this(container, 2131297374, R.layout.feedback_icon, label, dislikeButton, subscribe);
	}

	FeedbackButtonHolder(ViewGroup container, int placeholderIconRes, int iconLayoutRes, TextView label, View dislikeButton, boolean subscribe) {
		subscribed = subscribe;
		this.container = container;
		// Any of the views may be null; each part below is wired only when its view exists.
		iconContainer = this.container != null ? (FrameLayout) container.findViewById(R.id.feedback_icons) : null;
		this.placeholderIconRes = placeholderIconRes;
		this.iconLayoutRes = iconLayoutRes;
		this.label = label;
		Resources res = iconContainer != null ? iconContainer.getContext().getResources() : null;
		int iconWidth = res != null ? res.getDimensionPixelSize(R.dimen.feedback_icon_size) : 0;
		// Icons overlap, each offset by seven eighths of the icon width: a 32 px icon gives 28 px
		// spacing. With no icon container the spacing is 0.
		iconSpacing = iconWidth * 7 / 8;

		if (this.container != null) {
			this.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedbackItem != null) {
						FeedbackIconPopup popup = new FeedbackIconPopup(container.getContext());
						if (showsHighlight) {
							popup.setHighlighted();
						}
						// Falls back to the whole container as anchor when there is no icon row.
						popup.setAnchorView(iconContainer != null ? iconContainer : container);
						// The item's current action is preselected in the popup.
						popup.populate(FeedArticle.emotionTypes, feedbackItem.getUserAction());
						popup.itemClickListener = new FeedbackIconPopup.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								// The tag holds the ReactionType that FeedbackIconPopup.populate
								// stored on the button.
								ReactionType selection = (ReactionType) view.getTag();
								// An existing selected icon is retinted; otherwise a new selected
								// icon is added to the row.
								if (selectedIcon != null) {
									selectedIcon.setImageResource(selection.iconRes);
								} else if (iconContainer != null) {
									addIcon(LayoutInflater.from(container.getContext()), selection.iconRes, true);
								}
								feedbackItem.setFeedback(selection);
								// Rebuilds labels and icons from the item's state after
								// setFeedback.
								refresh();
								popup.playSelectAnimation(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										// After the popup's own animation, the selected icon plays
										// the same selection animation, then the popup closes.
										if (selectedIcon != null) {
											View view = selectedIcon;
											Animator animator = AnimatorInflater.loadAnimator(view.getContext(), R.anim.feedback_selection);
											animator.setTarget(view);
											animator.start();
										}
										popup.onDismissed();
									}
								});
							}
						};
						// The popup is posted on the bus wrapped in a SourceWrapper rather than
						// shown here.
						EventBus.post(new SourceWrapper(popup));
					}
				}
			});
			// Long click repeats the click behaviour and returns true so the event is consumed.
			this.container.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (feedbackItem != null) {
						FeedbackIconPopup popup = new FeedbackIconPopup(container.getContext());
						if (showsHighlight) {
							popup.setHighlighted();
						}
						popup.setAnchorView(iconContainer != null ? iconContainer : container);
						popup.populate(FeedArticle.emotionTypes, feedbackItem.getUserAction());
						popup.itemClickListener = new FeedbackIconPopup.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								ReactionType selection = (ReactionType) view.getTag();
								if (selectedIcon != null) {
									selectedIcon.setImageResource(selection.iconRes);
								} else if (iconContainer != null) {
									addIcon(LayoutInflater.from(container.getContext()), selection.iconRes, true);
								}
								feedbackItem.setFeedback(selection);
								refresh();
								popup.playSelectAnimation(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										if (selectedIcon != null) {
											View view = selectedIcon;
											Animator animator = AnimatorInflater.loadAnimator(view.getContext(), R.anim.feedback_selection);
											animator.setTarget(view);
											animator.start();
										}
										popup.onDismissed();
									}
								});
							}
						};
						EventBus.post(new SourceWrapper(popup));
					}
					return true;
				}
			});
		}
		if (this.label != null) {
			this.label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedbackItem != null) {
						// Toggle: any state other than DISLIKE becomes DISLIKE, and DISLIKE is
						// cleared.
						if (feedbackItem.getUserAction() != ReactionType.DISLIKE) {
							feedbackItem.dislike();
						} else {
							feedbackItem.clearUserAction();
						}
						refresh();
					}
				}
			});
		}
		if (dislikeButton != null) {
			// Receives reasons from the reason section. Inside a group the article is replaced in
			// its cluster and removed from the group; on its own the reasons go to insertItems.
			final ReasonListener addListener = new ReasonListener() {
				@Override
				public void onReasons(List<FeedbackTag> reasons) {
					if (feedbackItem != null) {
						if (parent != null) {
							ArticleGroup group = parent;
							NewsItemModel item = feedbackItem;
							group.loader.replaceArticleInCluster(group.data, item.item, reasons);
							group.removeItem(item);
						} else {
							feedbackItem.insertItems(reasons);
						}
					}
				}
			};
			// Same pattern for the simple section: append to the cluster and remove from the
			// group, or call updateItems.
			final ReasonListener removeListener = new ReasonListener() {
				@Override
				public void onReasons(List<FeedbackTag> reasons) {
					if (feedbackItem != null) {
						if (parent != null) {
							ArticleGroup group = parent;
							NewsItemModel item = feedbackItem;
							group.loader.appendArticleToCluster(group.data, item.item, reasons);
							group.removeItem(item);
						} else {
							feedbackItem.updateItems(reasons);
						}
					}
				}
			};
			dislikeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedbackItem != null) {
						// Sections are built anew on each click from the item's current article.
						List<BaseFeedbackItem> recommendations = createFeedbackSections(feedbackItem.getItem(), addListener, removeListener);
						EventBus.post(new SheetHolder(NegativeFeedbackPopup.create(recommendations)));
					}
				}
			});
		}
	}

	/**
	 * Returns exactly two sections in fixed order: the reason item wired to addListener, then the
	 * simple item wired to removeListener.
	 */
	public static List<BaseFeedbackItem> createFeedbackSections(FeedArticle article, ReasonListener addListener, ReasonListener removeListener) {
		List<BaseFeedbackItem> list = new ArrayList<>();
		ReasonFeedbackItem reason = new ReasonFeedbackItem(article, addListener);
		list.add(reason);
		SimpleFeedbackItem simple = new SimpleFeedbackItem(article, removeListener);
		list.add(simple);
		return list;
	}

	/**
	 * A second call only clears fields that are already null.
	 */
	public void unbind() {
		parent = null;
		feedbackItem = null;
		if (refreshSubscriber != null) {
			EventBus.unregister(refreshSubscriber);
			refreshSubscriber = null;
		}
	}

	/**
	 * The new icon goes to index 0, so it is drawn beneath earlier ones. Its left margin uses the
	 * child count after insertion: the third icon gets 2 × iconSpacing, so later icons sit further
	 * right.
	 */
	void addIcon(LayoutInflater inflater, int iconRes, boolean selected) {
		if (iconContainer != null) {
			CircleImageView icon = (CircleImageView) inflater.inflate(iconLayoutRes, iconContainer, false);
			icon.setImageResource(iconRes);
			icon.setBackgroundColor(ContextCompat.getColor(icon.getContext(), R.color.red_300));
			if (selected) {
				selectedIcon = icon;
			}
			iconContainer.addView(icon, 0);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
			params.leftMargin = (iconContainer.getChildCount() - 1) * iconSpacing;
			icon.setLayoutParams(params);
		}
	}

	/**
	 * parent may be null; the dislike-sheet listeners then update the item itself.
	 */
	public void bind(ArticleGroup parent, NewsItemModel feedbackItem) {
		this.parent = parent;
		this.feedbackItem = feedbackItem;
		refresh();
		// Rebinding without unbind keeps the existing subscriber and does not register twice.
		if (subscribed && refreshSubscriber == null) {
			refreshSubscriber = new RefreshHandler(this, (byte) 0);
			EventBus.register(refreshSubscriber);
		}
	}

	final void refresh() {
		// showUnselected and selectDislike drive the label state; showSelected adds an icon for
		// the user's own reaction.
		boolean showUnselected = feedbackItem == null || feedbackItem.getUserAction() == ReactionType.NONE;
		boolean showSelected = feedbackItem != null && FeedArticle.isReaction(feedbackItem.getUserAction());
		boolean selectDislike = feedbackItem != null && feedbackItem.getUserAction() == ReactionType.DISLIKE;
		if (container != null) {
			TextView commentsText = (TextView) container.findViewById(R.id.feedback_comments);
			// Without an item the count shows as 0.
			commentsText.setText(AppUtils.formatCount(feedbackItem != null ? feedbackItem.getCommentCount() : 0));
			if (iconContainer != null) {
				// Icons are rebuilt from scratch each time: the item's action list, then the
				// user's reaction, then the placeholder if nothing was added.
				iconContainer.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(container.getContext());
				List<ReactionType> actions = feedbackItem != null ? feedbackItem.getActionList() : null;
				if (actions != null) {
					for (ReactionType action : actions) {
						addIcon(inflater, action.iconRes, false);
					}
				}
				if (showSelected) {
					addIcon(inflater, feedbackItem.getUserAction().iconRes, true);
				}
				if (iconContainer.getChildCount() == 0) {
					addIcon(inflater, placeholderIconRes, true);
				}
			}
		}
		if (label != null) {
			label.setText(AppUtils.formatCount(feedbackItem != null ? feedbackItem.getLikeCount() : 0));
			// The label is activated when there is no item, no user action, or a dislike, and is
			// selected only on a dislike.
			label.setActivated(showUnselected || selectDislike);
			label.setSelected(selectDislike);
		}
	}
}
