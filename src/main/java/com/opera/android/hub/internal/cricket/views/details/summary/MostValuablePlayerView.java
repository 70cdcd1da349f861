/*
 * Fills a player card with a name, three stat lines and a fixed icon, or hides the card when there
 * is no player. Each stat line comes from one list on MatchEvents (balls, overs or comments).
 * Every element is formatted through a string resource, and the results are joined with ", ". An
 * empty list yields null, which leaves that text view empty. The constructor inflates the layout
 * into this view and looks up the children, so the fields are set before bindPlayer runs.
 */
package com.opera.android.hub.internal.cricket.views.details.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

import unnamed.BallPair;
import unnamed.CommentaryEvent;
import unnamed.MatchEvents;
import unnamed.OverPair;
import unnamed.R;

public class MostValuablePlayerView extends RelativeLayout {

    final TextView nameView;
    final TextView primaryStatsView;
    final TextView secondaryStatsView;
    final TextView tertiaryStatsView;
    final AsyncImageView imageView;

    public MostValuablePlayerView(final Context context) {
        this(context, null);
    }

    public MostValuablePlayerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MostValuablePlayerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        inflate(this.getContext(), 2130903169, this);

        this.nameView = (TextView) this.findViewById(R.id.textview__player_name);
        this.primaryStatsView = (TextView) this.findViewById(R.id.textview__player_primary_stats);
        this.secondaryStatsView = (TextView) this.findViewById(R.id.textview__player_secondary_stats);
        this.tertiaryStatsView = (TextView) this.findViewById(R.id.textview__player_tertiary_stats);
        this.imageView = (AsyncImageView) this.findViewById(R.id.imageview__player);
    }

    /**
     * Formats the pair's first and second values with a string resource, then adds the separator
     * when more items follow.
     */
    private void appendGoals(final OverPair goals, final StringBuilder builder, final boolean appendDelimiter) {

        builder.append(this.getContext().getString(2131297429,
                goals.first,
                goals.second));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    private void appendCards(final BallPair cards, final StringBuilder builder, final boolean appendDelimiter) {

        builder.append(this.getContext().getString(2131297431,
                cards.first,
                cards.second));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    private void appendRatings(final CommentaryEvent ratings, final StringBuilder builder, final boolean appendDelimiter) {

        // Three format arguments: the event's over, ball and text.
        builder.append(this.getContext().getString(2131297432,
                ratings.over,
                ratings.ball,
                ratings.text));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    /**
     * Joins the formatted comments. With three comments, the loop adds the first two each followed
     * by ", " and then the last without one, giving "a, b, c". With one comment the loop is
     * skipped, and an empty list returns null.
     */
    private String buildRatingText(final MatchEvents player) {

        String result = null;

        if (!player.comments.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.comments.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendRatings(player.comments.get(i), builder, true);
            }

            this.appendRatings(player.comments.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }

    /**
     * Same joining as buildRatingText, over the overs list with appendGoals.
     */
    private String buildAssistsText(final MatchEvents player) {

        String result = null;

        if (!player.overs.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.overs.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendGoals(player.overs.get(i), builder, true);
            }

            this.appendGoals(player.overs.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }

    public final void bindPlayer(final MatchEvents player) {

        if (player == null) {

            // Hides the card and removes it from layout. Texts from an earlier player stay set but
            // are not seen.
            this.setVisibility(View.GONE);
        }
        else {

            this.setVisibility(View.VISIBLE);

            this.nameView.setText(player.name);
            // The primary line comes from balls, the secondary from overs and the tertiary from
            // comments. A null result clears that view's text.
            this.primaryStatsView.setText(this.buildCardsText(player));
            this.secondaryStatsView.setText(this.buildAssistsText(player));
            this.tertiaryStatsView.setText(this.buildRatingText(player));

            // The icon is an app drawable; the view's size (mvp_icon_size) keeps it square.
            imageView.setImageResource(R.drawable.ic_man_match);
        }
    }

    /**
     * Same joining over the balls list with appendCards.
     */
    private String buildCardsText(final MatchEvents player) {

        String result = null;

        if (!player.balls.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.balls.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendCards(player.balls.get(i), builder, true);
            }

            this.appendCards(player.balls.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }
}
