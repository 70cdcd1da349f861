/*
 * Drives the reaction, count and feedback parts of one card from the bound NewsfeedArticleItem.
 * The constructor wires listeners once; they read item and controller, which bind sets and unbind
 * clears. refresh redraws the comment count, a row of overlapping reaction circles and the share
 * counter. Tapping or long-pressing the card opens a ReactionBubblePopup whose choice updates the
 * item and the last circle, and the counter toggles a dislike. The more button opens a
 * NegativeFeedbackPopup; its block or unblock choice goes to the composite if one is set,
 * otherwise to the item.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binds one card's reaction image strip, comment count, counter view and more button to a
 * NewsfeedArticleItem. Any of these views may be null, and each part is wired only when its view exists.
 */
public class RecommendationCardController
{
    /**
     * The bound item. It is null while unbound, which turns every listener below into a no-op.
     */
    NewsfeedArticleItem item;
    /**
     * Optional parent composite. When set, block and unblock go through its source and the item is
     * removed from it, instead of the item handling them.
     */
    CompositeItemBase controller;
    final ViewGroup container;
    /**
     * Holds the reaction circles, which overlap because each child's left margin is offset. Null
     * when there is no container or the layout lacks the strip.
     */
    final FrameLayout imageStrip;
    private final TextView counterView;
    /**
     * Horizontal step between circles: the base size dimension times 11/16 with integer division.
     * A 32 px size gives 22 px and a 30 px size gives 330 / 16 = 20 px; without a strip it is
     * zero. It always uses the base dimension, even when a subclass overrides getImageSize.
     */
    private final int imageSize;
    /**
     * The circle that shows the current reaction or the placeholder. setImage sets it when last is
     * true, and each refresh resets it first. The popup updates and pulses it, or creates a new
     * circle when it is null.
     */
    StylingImageView lastBoundImage;
    /**
     * Selects the popup's alternate background and the background color of the circles.
     */
    boolean darkTheme;

    RecommendationCardController(ViewGroup container, TextView counterView, View moreButton)
    {
        this.container = container;
        imageStrip = this.container != null ? (FrameLayout) this.container.findViewById(2131886329) : null;
        this.counterView = counterView;
        imageSize = imageStrip != null ? imageStrip.getContext().getResources().getDimensionPixelSize(2131558783) * 11 / 16 : 0;
        if (this.container != null)
        {
            // A tap opens the reaction popup; the long-press handler below builds the same popup.
            this.container.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view)
                {
                    if(item != null)
                    {
                        if (item != null)
                        {
                            final ReactionBubblePopup popup = new ReactionBubblePopup(container.getContext());
                            if (darkTheme)
                            {
                                popup.updateBackground();
                            }
                            // Anchors to the strip when one exists, so the bubble opens below the
                            // circles; otherwise it anchors to the whole card.
                            popup.setAnchor(imageStrip != null ? imageStrip : container);
                            List<ReactionType> reactions = NewsfeedArticle.REACTIONS;
                            ReactionType current = item.getReaction();
                            // Without itemContainer no reaction views are added and nothing starts
                            // selected.
                            if (popup.itemContainer != null)
                            {
                                int index = -1;
                                int i = 0;
                                // Adds one view per entry of NewsfeedArticle.REACTIONS in list
                                // order, so child index i matches the i-th reaction. Each view is
                                // tagged with its ReactionType for the listener. Its clicks go to
                                // the popup, which selects the view before calling the listener.
                                for (Iterator<ReactionType> reactions_iterator = reactions.iterator(); reactions_iterator.hasNext(); i++)
                                {
                                    ReactionType reaction_option = reactions_iterator.next();
                                    if (current == reaction_option)
                                    {
                                        index = i;
                                    }
                                    StylingImageView reactionView = (StylingImageView) LayoutInflater.from(popup.getContext()).inflate(2130968930, popup.itemContainer, false);
                                    reactionView.setOnClickListener(popup);
                                    popup.itemContainer.addView(reactionView);
                                    reactionView.setTag(reaction_option);
                                    reactionView.setImageResource(reaction_option.iconRes);
                                }

                                // Preselects the item's current reaction; if that reaction is not
                                // in the list, nothing starts selected.
                                if (index != -1)
                                {
                                    popup.setSelectedIndex(index);
                                }
                            }
                            popup.listener = new OnReactionSelectedListener()
                            {

                                public final void onItemClick(View view1)
                                {
                                    // Shows the chosen reaction's selected icon at once, on the
                                    // last circle or on a new circle if refresh left none, before
                                    // the item itself is updated.
                                    ReactionType newReaction = (ReactionType) view1.getTag();
                                    if (lastBoundImage != null)
                                    {
                                        setImage(lastBoundImage, newReaction.selectedIconRes, true);
                                    }
                                    else
                                    if (imageStrip != null)
                                    {
                                        CircleImageView circleImageView = createImageView(imageStrip);
                                        setImage(circleImageView, newReaction.selectedIconRes, true);
                                    }
                                    // No refresh is called here, so the strip keeps the image set
                                    // just above.
                                    item.updateReaction(newReaction);

                                    // Runs after the popup animation: pulses the updated circle
                                    // with the same animator resource, then dismisses the popup.
                                    AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {

                                        public final void onAnimationEnd(Animator animator)
                                        {
                                            if (lastBoundImage != null)
                                            {
                                                View view = lastBoundImage;
                                                Animator animator1 = AnimatorInflater.loadAnimator(view.getContext(), 2131099651);
                                                animator1.setTarget(view);
                                                animator1.start();
                                            }
                                            popup.onDismissed();
                                        }
                                    };
                                    List<Animator> animators = new ArrayList<>();
                                    // Locks every reaction view during the animation so that no
                                    // second choice can start. The chosen view is reset to full
                                    // opacity and pulsed; the others fade from 1 to 0.5.
                                    for (int i = 0; i < popup.itemContainer.getChildCount(); i++)
                                    {
                                        View view = popup.itemContainer.getChildAt(i);
                                        view.setClickable(false);
                                        if (i == popup.selectedIndex)
                                        {
                                            view.setAlpha(1.0F);
                                            Animator animator = AnimatorInflater.loadAnimator(view.getContext(), 2131099651);
                                            animator.setTarget(view);
                                            animators.add(animator);
                                        }
                                        else
                                        {
                                            animators.add(ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.5F }));
                                        }
                                    }

                                    AnimatorSet animator_set = new AnimatorSet();
                                    animator_set.playTogether(animators);
                                    // Re-enables clicks on every reaction view when the set ends;
                                    // the dismiss listener is added after this one.
                                    animator_set.addListener(new AnimatorListenerAdapter() {

                                        public final void onAnimationEnd(Animator animator)
                                        {
                                            super.onAnimationEnd(animator);
                                            for (int i = 0; i < popup.itemContainer.getChildCount(); i++)
                                            {
                                                popup.itemContainer.getChildAt(i).setClickable(true);
                                            }

                                        }
                                    });
                                    animator_set.addListener(animatorListenerAdapter);
                                    animator_set.start();
                                }

                            };
                            // Shown through the popup manager of the card's context; after a
                            // choice, the end-of-animation listener dismisses it.
                            IoUtils.getPopupManager(container.getContext()).show(popup);
                        }
                    }
                }
            });
            // A long press opens the same popup as a tap, built by identical code, so a change to
            // one handler must be made in the other as well.
            this.container.setOnLongClickListener(new android.view.View.OnLongClickListener() {

                public final boolean onLongClick(View view)
                {
                    if(item != null)
                    {
                        if (item != null)
                        {
                            final ReactionBubblePopup popup = new ReactionBubblePopup(container.getContext());
                            if (darkTheme)
                            {
                                popup.updateBackground();
                            }
                            popup.setAnchor(imageStrip != null ? imageStrip : container);
                            List<ReactionType> reactions = NewsfeedArticle.REACTIONS;
                            ReactionType current = item.getReaction();
                            if (popup.itemContainer != null)
                            {
                                int index = -1;
                                int i = 0;
                                for (Iterator<ReactionType> reactions_iterator = reactions.iterator(); reactions_iterator.hasNext(); i++)
                                {
                                    ReactionType reaction_option = reactions_iterator.next();
                                    if (current == reaction_option)
                                    {
                                        index = i;
                                    }
                                    StylingImageView reactionView = (StylingImageView) LayoutInflater.from(popup.getContext()).inflate(2130968930, popup.itemContainer, false);
                                    reactionView.setOnClickListener(popup);
                                    popup.itemContainer.addView(reactionView);
                                    reactionView.setTag(reaction_option);
                                    reactionView.setImageResource(reaction_option.iconRes);
                                }

                                if (index != -1)
                                {
                                    popup.setSelectedIndex(index);
                                }
                            }
                            popup.listener = new OnReactionSelectedListener()
                            {

                                public final void onItemClick(View view1)
                                {
                                    ReactionType newReaction = (ReactionType) view1.getTag();
                                    if (lastBoundImage != null)
                                    {
                                        setImage(lastBoundImage, newReaction.selectedIconRes, true);
                                    }
                                    else
                                    if (imageStrip != null)
                                    {
                                        CircleImageView circleImageView = createImageView(imageStrip);
                                        setImage(circleImageView, newReaction.selectedIconRes, true);
                                    }
                                    item.updateReaction(newReaction);

                                    AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {

                                        public final void onAnimationEnd(Animator animator)
                                        {
                                            if (lastBoundImage != null)
                                            {
                                                View view = lastBoundImage;
                                                Animator animator1 = AnimatorInflater.loadAnimator(view.getContext(), 2131099651);
                                                animator1.setTarget(view);
                                                animator1.start();
                                            }
                                            popup.onDismissed();
                                        }
                                    };
                                    List<Animator> animators = new ArrayList<>();
                                    for (int i = 0; i < popup.itemContainer.getChildCount(); i++)
                                    {
                                        View view = popup.itemContainer.getChildAt(i);
                                        view.setClickable(false);
                                        if (i == popup.selectedIndex)
                                        {
                                            view.setAlpha(1.0F);
                                            Animator animator = AnimatorInflater.loadAnimator(view.getContext(), 2131099651);
                                            animator.setTarget(view);
                                            animators.add(animator);
                                        }
                                        else
                                        {
                                            animators.add(ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.5F }));
                                        }
                                    }

                                    AnimatorSet animator_set = new AnimatorSet();
                                    animator_set.playTogether(animators);
                                    animator_set.addListener(new AnimatorListenerAdapter() {

                                        public final void onAnimationEnd(Animator animator)
                                        {
                                            super.onAnimationEnd(animator);
                                            for (int i = 0; i < popup.itemContainer.getChildCount(); i++)
                                            {
                                                popup.itemContainer.getChildAt(i).setClickable(true);
                                            }

                                        }
                                    });
                                    animator_set.addListener(animatorListenerAdapter);
                                    animator_set.start();
                                }

                            };
                            IoUtils.getPopupManager(container.getContext()).show(popup);
                        }
                    }
                    // Returning true consumes the long press, so no tap click is delivered after
                    // it.
                    return true;
                }
            });
        }
        if (this.counterView != null)
        {
            // Toggles dislike: any state other than DISLIKE, including another reaction, becomes
            // DISLIKE, and DISLIKE is cleared. refresh then redraws the counter's activated and
            // selected states.
            this.counterView.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view)
                {
                    if(item != null)
                    {
                        if(item.getReaction() != ReactionType.DISLIKE)
                         item.dislike();
                        else
                        item.clearReaction();

                        refresh();
                    }
                }

            });
        }
        if (moreButton != null)
        {
            // Handlers for the two actions built by createActions: block goes with the reasons
            // action and unblock with the secondary one.
            final FeedbackCallback2 blockCallback = new FeedbackCallback2() {

                public final void onReasonsSelected(List<FeedbackReason> list)
                {
                    if (item != null){
                        if(controller != null)
                        {
                            CompositeItemBase compositeItemBase = controller;
                            NewsfeedArticleItem recommendation_item = item;
                            // With a composite, the block is reported to its source along with the
                            // composite's config and the wrapped article, and the item is then
                            // removed from the composite.
                            compositeItemBase.source.blockItem(compositeItemBase.config, recommendation_item.item, list);
                            compositeItemBase.removeChild(recommendation_item);
                        }
                        else
                        {
                            // Without a composite the item records the block itself.
                            item.blockWith(list);
                        }

                    }
                }
            };
            final FeedbackCallback2 unblockCallback = new FeedbackCallback2() {

                public final void onReasonsSelected(List<FeedbackReason> list)
                {
                    if (item != null){
                        if(controller != null)
                        {
                            CompositeItemBase compositeItemBase = controller;
                            NewsfeedArticleItem recommendation_item = item;
                            compositeItemBase.source.unblockItem(compositeItemBase.config, recommendation_item.item, list);
                            compositeItemBase.removeChild(recommendation_item);
                        }
                        else
                        {
                            item.unblockWith(list);
                        }
                    }
                }
            };
            moreButton.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view)
                {
                    // The actions are built on each click from the item's current article, so they
                    // refer to whichever item is bound at that moment.
                    if(item != null)
                        IoUtils.getDialogManager(view.getContext()).show(NegativeFeedbackPopup.create(RecommendationCardController.createActions(item.getItem2(), blockCallback, unblockCallback)));
                }
            });
        }
    }
    /**
     * Stores the composite, which may be null, and the item, then redraws at once.
     */
    public void bind(CompositeItemBase controller,  NewsfeedArticleItem item)
    {
        this.controller = controller;
        this.item = item;
        refresh();
    }

    /**
     * Clears the references so the listeners stop acting. The views keep their last drawn state
     * because refresh is not called.
     */
    public void unbind()
    {
        controller = null;
        item = null;
    }

    /**
     * Redraws from the bound item, or with zero counts and the placeholder circle when unbound.
     */
    protected final void refresh()
    {
        // Three flags over the item's reaction, all false when unbound. hasReaction means any
        // state but NONE, isReaction follows NewsfeedArticle.isReaction, and isDisliked means only
        // DISLIKE.
        boolean hasReaction = item != null && item.getReaction() != ReactionType.NONE;
        boolean isReaction = item != null && NewsfeedArticle.isReaction(item.getReaction());
        boolean isDisliked = item != null && item.getReaction() == ReactionType.DISLIKE;
        // Cleared first so that only a circle drawn as last in this pass becomes the popup's
        // target.
        lastBoundImage = null;

        if (container != null)
        {
            ((TextView) container.findViewById(2131886189)).setText(IoUtils.formatCount(item != null ? item.getCommentCount() : 0));

            if (imageStrip != null)
            {
                // A circle is created only when the strip has fewer children than the index needs.
                // Circles are never removed; extras are hidden below.
                List<ReactionType> last_reactions = item != null ? item.getReactions() : null;
                int index = 0;

                if (last_reactions != null)
                {
                    CircleImageView circleImageView;
                    ReactionType last_reaction;
                    for(Iterator<ReactionType> iterator = last_reactions.iterator(); iterator.hasNext();)
                    {
                        last_reaction = iterator.next();
                        if(index >= imageStrip.getChildCount())
                        {
                            circleImageView = createImageView(imageStrip);
                        }
                        else
                        {
                            circleImageView = (CircleImageView) imageStrip.getChildAt(index);
                        }
                        setImage(circleImageView, last_reaction.selectedIconRes, false);
                        index++;
                    }
                }

                // The trailing circle is drawn when the item has a current reaction, showing its
                // selected icon, or when nothing else was drawn, showing the getImageContainerId
                // placeholder. Only this circle is marked last. Example: a two-entry reaction list
                // with no current reaction gives two circles and leaves lastBoundImage null. An
                // empty list with no current reaction gives one placeholder circle that becomes
                // lastBoundImage.
                if(isReaction || index == 0)
                {
                    CircleImageView circleImageView;
                    if(index >= imageStrip.getChildCount())
                    {
                        circleImageView = createImageView(imageStrip);
                    }
                    else
                    {
                        circleImageView = (CircleImageView) imageStrip.getChildAt(index);
                    }
                    setImage(circleImageView, (!isReaction || item == null) ? getImageContainerId(): item.getReaction().selectedIconRes, true);
                    index++;
                }

                // Sets leftovers from an earlier, longer pass to GONE; setImage makes a circle
                // visible again when it is reused.
                for (; index < imageStrip.getChildCount(); index++)
                {
                    imageStrip.getChildAt(index).setVisibility(8);
                }
            }
        }
        // Shows the share count. The counter is activated when there is no reaction or the
        // reaction is DISLIKE, and selected only for DISLIKE. Example: NONE gives activated true
        // and selected false, DISLIKE gives both true, and any other reaction gives both false.
        if (counterView != null) {
            counterView.setText(IoUtils.formatCount(item != null ? item.getShareCount() : 0));
            counterView.setActivated(!hasReaction || isDisliked);
            counterView.setSelected(isDisliked);
        }
    }

    /**
     * Icon resource for the placeholder circle shown when there is no current reaction;
     * CompactCardController overrides it.
     */
    protected int getImageContainerId()
    {
        return 2131363062;
    }

    /**
     * Width and height of each new circle. Overriding it changes the circle size but not the
     * spacing, which uses imageSize.
     */
    protected int getImageSize(Resources resources)
    {
        return resources.getDimensionPixelSize(2131558783);
    }

    protected ImageView.ScaleType getScaleType()
    {
        return ImageView.ScaleType.CENTER;
    }

    protected int getImagePadding(Resources resources)
    {
        return resources.getDimensionPixelSize(2131558542);
    }

    /**
     * Builds a circle with the overridable scale type, padding and size, and offsets it by the
     * current child count times imageSize. With a 22 px step, the third circle created sits at 44
     * px. Inserting at child index 0 draws it beneath the existing circles.
     */
    private CircleImageView createImageView(FrameLayout frameLayout)
    {
        CircleImageView circleImageView = new CircleImageView(frameLayout.getContext());
        circleImageView.setScaleType(getScaleType());
        int imagePadding = getImagePadding(circleImageView.getResources());
        circleImageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        int imageSize = getImageSize(frameLayout.getResources());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        layoutParams.leftMargin = frameLayout.getChildCount() * this.imageSize;
        frameLayout.addView(circleImageView, 0, layoutParams);
        return circleImageView;
    }

    /**
     * Sets the icon, makes the view visible again in case an earlier refresh hid it, and paints
     * the theme's background color; last marks the view as the popup's target.
     */
    final void setImage(StylingImageView imageView, int iconResId, boolean last)
    {
        imageView.setImageResource(iconResId);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundColor(ResourceUtils.getColor(imageView.getContext(),
            darkTheme ? 2131755024 : 2131755277));
        if (last)
        {
            lastBoundImage = imageView;
        }
    }
    /**
     * Returns two actions in fixed order: the reasons action, which reports to the block callback,
     * then the secondary action, which reports to the unblock callback.
     */
    public static List<FeedbackAction> createActions(NewsfeedArticle source, FeedbackCallback2 blockCallback, FeedbackCallback2 unblockCallback)
    {
        List<FeedbackAction> result = new ArrayList<FeedbackAction>();
        ReasonsFeedbackAction r_action = new ReasonsFeedbackAction(source, blockCallback);
        result.add(r_action);
        SecondaryFeedbackAction b_action = new SecondaryFeedbackAction(source, unblockCallback);
        result.add(b_action);
        return result;
    }
}
