/*
 * Renders one match card and keeps it live while attached. bind stores the row item, onAttach
 * wires the clicks and starts observing after a 300 ms delay, and onDetach undoes both. updateView
 * fills titles, scores, team sections and in-play details. For unstarted matches it also shows a
 * countdown and a remind control, whose badges either snap to the stored flag or, right after a
 * remind click, animate over 250 ms. The click, animation and delayed-task helpers share state
 * through the package-visible fields.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

final class MatchViewHolder extends BaseCardHolder {

    /**
     * This is set only by bind, so it stays null until a MatchRowItem is bound.
     */
    MatchRowItem matchItem;
    /**
     * MatchClickListener sets this and the next updateView clears it, so only that one update
     * animates.
     */
    boolean animateNext;
    /**
     * The running badge animation, which MatchAnimationEndListener clears when it ends.
     */
    AnimatorSet currentAnimator;

    private final TextView titleView;
    private final TextView team1ScoreView;
    private final TextView team2ScoreView;
    private final TextView subtitleView;
    private final View detailsView;
    private final TextView startedView;
    private final TextView endedView;
    private final TextView countdownView;

    final TextView completedView;
    final StylingImageView statusIcon;
    private final View remindButton;
    private final StylingImageView expandIcon;

    /**
     * Both are kept as fields, so the task posted in onAttach is the same one cancelled in
     * onDetach.
     */
    private final Runnable refreshTask = new MatchRefreshTask(this);
    private final View.OnClickListener clickListener = new MatchClickListener(this);
    private final TeamSectionHolder team1Section;
    private final TeamSectionHolder team2Section;
    /**
     * Score text colors: the highlight goes to a team whose value equals the item's weather, and
     * the default to the other.
     */
    private final int colorHighlight;
    private final int colorDefault;
    /**
     * Tint for the status icon when the animated toggle turns the flag on (colorWin) or off
     * (colorLoss).
     */
    private final int colorWin;
    private final int colorLoss;
    /**
     * The remind toggle shows, hides and animates these two; during the animation the right badge
     * is scaled 1.5 times more than the left.
     */
    final View leftBadge;
    final View rightBadge;

    MatchViewHolder(View view) {
        super(view);
        Context context = view.getContext();
        colorHighlight = ContextCompat.getColor(context, R.color.match_score_winner);
        colorDefault = ContextCompat.getColor(context, R.color.news_push_icon_light);

        titleView = (TextView) view.findViewById(R.id.title);

        ViewGroup team1View = (ViewGroup) view.findViewById(R.id.team1);
        ViewGroup team2View = (ViewGroup) view.findViewById(R.id.team2);
        team1ScoreView = (TextView) team1View.findViewById(R.id.score);
        team2ScoreView = (TextView) team2View.findViewById(R.id.score);
        team1Section = new TeamSectionHolder(this, team1View);
        team2Section = new TeamSectionHolder(this, team2View);

        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        detailsView = view.findViewById(R.id.details);
        startedView = (TextView) view.findViewById(R.id.started);
        endedView = (TextView) view.findViewById(R.id.ended);
        countdownView = (TextView) view.findViewById(R.id.countdown);
        completedView = (TextView) view.findViewById(R.id.completed);
        statusIcon = (StylingImageView) view.findViewById(R.id.status_icon);
        remindButton = view.findViewById(R.id.remind);
        leftBadge = view.findViewById(R.id.outlined_badge);
        rightBadge = view.findViewById(R.id.filled_badge);
        expandIcon = (StylingImageView) view.findViewById(R.id.expand);

        colorWin = ContextCompat.getColor(context, R.color.match_remind_on);
        colorLoss = ContextCompat.getColor(context, R.color.match_remind_off);
    }

    /**
     * The view is reset to startScale at once, so it does not show its old scale before the
     * animator begins. Example: (rightBadge, 0, 1.5) grows the badge from nothing to one and a
     * half times its size.
     */
    private Animator animateScale(final View view, float startScale, float endScale) {
        view.setScaleX(startScale);
        view.setScaleY(startScale);
        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.setDuration(250L);
        animator.addUpdateListener(new MatchScaleUpdater(this, view));
        return animator;
    }

    /**
     * Returns null when nothing is bound or the start time is unknown, and updateView treats that
     * null as a reason to hide the countdown.
     */
    private String formatStartTime() {
        return matchItem != null && matchItem.item.startTime != null
                ? DateFormatter.formatCountdown(matchItem.item.startTime.longValue(), countdownView.getContext())
                : null;
    }

    @Override
    public final void bind(Object item) {
        // Other item types are ignored, which leaves the previous row bound and skips super.bind.
        if (item instanceof MatchRowItem) {
            matchItem = (MatchRowItem) item;
            super.bind(item);
        }
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // This needs an earlier bind with a MatchRowItem, because matchItem is used here without a
        // null check.
        MatchRowItem matchItem = this.matchItem;
        // The row click listener is created once and cached on the row item, so every holder that
        // shows that row reuses it.
        if (matchItem.clickListener == null) {
            matchItem.clickListener = new MatchRowClickListener(matchItem);
        }
        itemView.setOnClickListener(matchItem.clickListener);
        // The remind button goes through this holder's own listener, which toggles the active
        // flag.
        remindButton.setOnClickListener(clickListener);

        // Start observing after a short delay.
        MainThread.postDelayed(refreshTask, 300L);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // If there is an ongoing scaling animation, end it.
        if (currentAnimator != null) {
            // end() jumps the badges to their final values and runs the end listener, which sets
            // currentAnimator back to null.
            currentAnimator.end();
        }

        itemView.setOnClickListener(null);
        remindButton.setOnClickListener(null);

        // Cancelling first means a detach within 300 ms of attach never starts observing;
        // stopObserving then ends any observation already running.
        MainThread.cancelCallbacks(refreshTask);
        matchItem.stopObserving();
    }

    @Override
    protected final void updateView() {
        if (matchItem != null) {
            // The countdown branch needs both NOT_STARTED status and a start time that can be
            // formatted; otherwise the countdown, expand icon and remind button are hidden.
            if (matchItem.item.status == MatchStatus.NOT_STARTED
                    && formatStartTime() != null) {
                expandIcon.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                remindButton.setVisibility(View.VISIBLE);
                countdownView.setText(formatStartTime());

                // Holds isActive(), the flag that the remind click toggles.
                boolean team1Won = matchItem.item.isActive();
                // Only the update right after a remind click animates, and clearing the flag first
                // keeps later updates on the snap path.
                if (animateNext) {
                    animateNext = false;

                    float startScale;
                    float endScale;
                    int color;
                    int visibility;
                    // Example: turning the flag on gives scales from 0 to 1 for the left badge and
                    // 0 to 1.5 for the right, colorWin, and a GONE completed label; turning it off
                    // runs from 1 to 0 and 1.5 to 0, with colorLoss and a VISIBLE label.
                    if (team1Won) {
                        startScale = 0f;
                        endScale = 1f;
                        color = colorWin;
                        visibility = View.GONE;
                    } else {
                        startScale = 1f;
                        endScale = 0f;
                        color = colorLoss;
                        visibility = View.VISIBLE;
                    }
                    Animator leftAnimator = animateScale(leftBadge, startScale, endScale);
                    leftAnimator.addListener(new MatchStartListener(this, visibility, color));

                    Animator rightAnimator = animateScale(rightBadge, 1.5f * startScale, 1.5f * endScale);
                    View view = rightBadge;
                    // The right badge's alpha runs opposite to its scale, from endScale back to
                    // startScale, so when the flag turns on the badge grows while fading from 1 to
                    // 0.
                    view.setAlpha(endScale);
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(endScale, startScale);
                    alphaAnimator.setDuration(250L);
                    alphaAnimator.addUpdateListener(new MatchAlphaUpdater(this, view));
                    rightAnimator.addListener(new MatchBadgeStartListener(this));

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(leftAnimator).with(rightAnimator).with(alphaAnimator);
                    animatorSet.setDuration(250L);
                    // The set is stored before it starts so onDetach can end it; the end listener
                    // then sets the field back to null.
                    animatorSet.addListener(new MatchAnimationEndListener(this));
                    currentAnimator = animatorSet;
                    currentAnimator.start();
                } else {
                    // Without animation, the badges and completed label snap to the flag, and the
                    // status icon gets one of two images instead of a tint.
                    if (team1Won) {
                        leftBadge.setVisibility(View.VISIBLE);
                        rightBadge.setVisibility(View.GONE);
                        completedView.setVisibility(View.GONE);
                        statusIcon.setImageResource(2131297317);
                    } else {
                        leftBadge.setVisibility(View.GONE);
                        rightBadge.setVisibility(View.GONE);
                        completedView.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(2131297314);
                    }
                }
            } else {
                expandIcon.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
                remindButton.setVisibility(View.GONE);
            }

            // Update views with new data.
            titleView.setText(titleView.getContext().getString(
                    2131297539, matchItem.item.series, matchItem.item.awayTeam));
            // team1ScoreView shows the row's title and team2ScoreView its subtitle; each is
            // highlighted when its team (teamA or teamB) equals weather.
            team1ScoreView.setText(matchItem.getTitle());
            team1ScoreView.setTextColor(
                    matchItem.item.teamA.equals(matchItem.item.weather)
                            ? colorHighlight
                            : colorDefault);
            team2ScoreView.setTextColor(
                    matchItem.item.teamB.equals(matchItem.item.weather)
                            ? colorHighlight
                            : colorDefault);
            team2ScoreView.setText(matchItem.getSubtitle());

            // The second argument decides whether each section switches to its completed layout
            // with a badge.
            team1Section.bind(matchItem.item.lineup1, DateFormatter.isFirstYetToBat(matchItem.item));
            team2Section.bind(matchItem.item.lineup2, DateFormatter.isSecondYetToBat(matchItem.item));

            subtitleView.setText(matchItem.getDetail());
            // Started matches show the details block, where startedView takes highlights.runRate
            // and endedView takes highlights.requiredRate, and each is hidden when its value is
            // null.
            if (matchItem.item.status == MatchStatus.STARTED) {
                detailsView.setVisibility(View.VISIBLE);
                String startTime = matchItem.item.highlights.runRate;
                if (startTime != null) {
                    startedView.setText(
                            DateFormatter.formatStarted(startTime, itemView.getContext()));
                    startedView.setVisibility(View.VISIBLE);
                } else {
                    startedView.setVisibility(View.GONE);
                }
                String endTime = matchItem.item.highlights.requiredRate;
                if (endTime != null) {
                    endedView.setText(
                            DateFormatter.formatEnded(endTime, itemView.getContext()));
                    endedView.setVisibility(View.VISIBLE);
                } else {
                    endedView.setVisibility(View.GONE);
                }
            } else {
                detailsView.setVisibility(View.GONE);
                startedView.setVisibility(View.GONE);
                endedView.setVisibility(View.GONE);
            }
        }
    }
}
