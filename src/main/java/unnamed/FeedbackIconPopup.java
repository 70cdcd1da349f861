/*
 * Anchored popup, placed below its anchor, that shows one button per reaction type and tags each
 * button with its ReactionType. populate adds nothing while container is null, so it depends on
 * onContentInflated having run first; show then slides and fades the buttons in with a staggered
 * delay. A tap marks that button selected and forwards it to itemClickListener.
 * playSelectAnimation then pulses the chosen button, dims the others and blocks taps until the
 * animation ends, and the caller closes the popup through onDismissed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.opera.android.custom_views.StylingImageView;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackIconPopup extends AnchoredPopupLayout implements View.OnClickListener {
	/** Told which reaction button was tapped; the popup stays up (the caller dismisses it once
	 * the selection animation ends). */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public OnItemClickListener itemClickListener;
	ViewGroup container;
	/**
	 * -1 means no button is selected; indexOfChild also gives -1 for a view outside container.
	 */
	int selectedIndex = -1;

	public FeedbackIconPopup(Context context) {
		super(context);
		setContentLayout(R.layout.feedback_selector);
		preferredPosition = AnchorSide.BELOW;
	}

	@Override
	public void onContentInflated() {
		container = (ViewGroup) getContentView().findViewById(R.id.feedback_selector_buttons);
	}

	/** Marks the button at index selected (and no other). */
	void select(int index) {
		selectedIndex = index;
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View view) {
		select(container.indexOfChild(view));
		if (itemClickListener != null) {
			itemClickListener.onItemClick(view, selectedIndex);
		}
	}

	public void playSelectAnimation(Animator.AnimatorListener listener) {
		List<Animator> animators = new ArrayList<>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			// Taps are disabled while the animation runs; the first listener turns them back on
			// when the set ends.
			child.setClickable(false);
			if (i == selectedIndex) {
				child.setAlpha(1.0f);
				Animator animator = AnimatorInflater.loadAnimator(child.getContext(), R.anim.feedback_selection);
				animator.setTarget(child);
				animators.add(animator);
			} else {
				// Buttons that were not chosen fade from full to half opacity.
				animators.add(ObjectAnimator.ofFloat(child, "alpha", 1.0f, 0.5f));
			}
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				for (int i = 0; i < container.getChildCount(); i++) {
					container.getChildAt(i).setClickable(true);
				}
			}
		});
		// The caller's listener is added after the one that turns taps back on.
		set.addListener(listener);
		set.start();
	}

	protected void onDismissed() {
		dismissPopup();
	}

	@Override
	public void show(ViewGroup root) {
		super.show(root);
		int translation = container.getResources().getDimensionPixelSize(R.dimen.slide_down_distance);
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			child.setTranslationY(translation);
			child.setAlpha(0.5f);
			ViewPropertyAnimator animator = child.animate();
			// Each button starts 10 ms after the previous one, so the fourth (i = 3) waits 30 ms.
			animator.translationY(0.0f).alpha(1.0f).setStartDelay(i * 10).setDuration(child.getResources().getInteger(R.integer.long_animation_time));
			animator.start();
		}
	}

	public void populate(List<ReactionType> emotions, ReactionType currentEmotion) {
		if (container != null) {
			int index = -1;
			int count = 0;
			for (ReactionType emotion : emotions) {
				// Compared by identity. With emotions [A, B, C] and current B, index becomes 1; if
				// current is absent it stays -1 and nothing is selected.
				if (currentEmotion == emotion) {
					index = count;
				}
				StylingImageView button = (StylingImageView) LayoutInflater.from(getContext()).inflate(R.layout.feedback_selector_button, container, false);
				button.setOnClickListener(this);
				container.addView(button);
				// FeedbackButtonHolder reads this tag back as the chosen ReactionType.
				button.setTag(emotion);
				button.setImageResource(emotion.iconRes);
				count++;
			}
			if (index != -1) {
				select(index);
			}
		}
	}

	public void setHighlighted() {
		getContentView().setBackgroundResource(R.drawable.feedback_selector_background_highlighted);
		// The pointer is retinted only when the inherited arrow view is an ImageView.
		if (arrow instanceof ImageView) {
			((ImageView) arrow).setImageResource(R.drawable.highlight_pointer);
		}
	}
}
