package com.opera.android.hub.internal.cricket.views.details.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

import unnamed.ImageLoader;
import unnamed.ImageType;
import unnamed.MostValuablePlayer;
import unnamed.PlayerCards;
import unnamed.PlayerGoals;
import unnamed.PlayerRatings;

/**
 * Summary row for a player: a name, three lines of per-event text and a fixed icon.
 */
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
        // Inflated with this as the parent, so the child lookups below find the inflated views.
        inflate(this.getContext(), 2130903169, this);

        this.nameView = (TextView) this.findViewById(R.id.textview__player_name);
        this.primaryStatsView = (TextView) this.findViewById(R.id.textview__player_primary_stats);
        this.secondaryStatsView = (TextView) this.findViewById(R.id.textview__player_secondary_stats);
        this.tertiaryStatsView = (TextView) this.findViewById(R.id.textview__player_tertiary_stats);
        this.imageView = (AsyncImageView) this.findViewById(R.id.imageview__player);
    }

    /**
     * Each entry is formatted from its minute and added time, and is followed by ", " only when
     * appendDelimiter is true.
     */
    private void appendGoals(final PlayerGoals goals, final StringBuilder builder, final boolean appendDelimiter) {

        builder.append(this.getContext().getString(2131297429,
                goals.minute,
                goals.addedTime));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    private void appendCards(final PlayerCards cards, final StringBuilder builder, final boolean appendDelimiter) {

        builder.append(this.getContext().getString(2131297431,
                cards.minute,
                cards.addedTime));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    private void appendRatings(final PlayerRatings ratings, final StringBuilder builder, final boolean appendDelimiter) {

        builder.append(this.getContext().getString(2131297432,
                ratings.minute,
                ratings.addedTime,
                ratings.label));

        if (appendDelimiter) {

            builder.append(", ");
        }
    }

    /**
     * The entries are joined with ", " and there is none after the last, so 3 ratings give 2
     * delimiters. An empty list yields null.
     */
    private String buildRatingText(final MostValuablePlayer player) {

        String result = null;

        if (!player.ratings.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.ratings.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendRatings(player.ratings.get(i), builder, true);
            }

            this.appendRatings(player.ratings.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }

    private String buildAssistsText(final MostValuablePlayer player) {

        String result = null;

        if (!player.goals.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.goals.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendGoals(player.goals.get(i), builder, true);
            }

            this.appendGoals(player.goals.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }

    public final void bindPlayer(final MostValuablePlayer player) {

        // GONE, not INVISIBLE, so an absent player takes no space in the layout.
        if (player == null) {

            this.setVisibility(View.GONE);
        }
        else {

            this.setVisibility(View.VISIBLE);

            this.nameView.setText(player.name);
            // Cards go to the primary line, goals to the secondary line and ratings to the
            // tertiary line. A null result leaves that line's text empty.
            this.primaryStatsView.setText(this.buildCardsText(player));
            this.secondaryStatsView.setText(this.buildAssistsText(player));
            this.tertiaryStatsView.setText(this.buildRatingText(player));

            // The same dimension is used for width and height, so the icon is requested square.
            final int imageSize = this.getContext().getResources().getDimensionPixelSize(2131493077);

            imageView.load(ImageLoader.createRequest(ImageType.RESOURCE, "ic_man_match", imageSize, imageSize));
        }
    }

    private String buildCardsText(final MostValuablePlayer player) {

        String result = null;

        if (!player.cards.isEmpty()) {

            final StringBuilder builder = new StringBuilder();
            final int limit = player.cards.size();

            for (int i = 0; i < limit - 1; i++) {

                this.appendCards(player.cards.get(i), builder, true);
            }

            this.appendCards(player.cards.get(limit - 1), builder, false);

            result = builder.toString();
        }

        return result;
    }
}
