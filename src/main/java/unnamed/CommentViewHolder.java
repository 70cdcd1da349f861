/*
 * Displays one comment row: bindItem copies the Article's text, author, time, avatar and vote
 * state into the views looked up in the constructor. Clicks on the vote button, the reply label
 * and the row itself all go to the same CommentClickCallback with the clicked view, so the
 * receiver tells them apart by comparing that view. A long press on the body goes to the
 * long-click callback instead. The author name and avatar size are protected hooks that subclasses
 * can override.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.custom_views.ExpandableTextView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class CommentViewHolder extends BaseCommentViewHolder {
    final StylingImageView avatarView;
    protected final ExpandableTextView bodyView;
    final StylingTextView timeView;
    private final StylingTextView authorView;
    final StylingTextView voteView;
    protected final StylingTextView replyView;

    CommentViewHolder(View itemView) {
        super(itemView);
        this.avatarView = (StylingImageView) itemView.findViewById(R.id.avatar);
        this.authorView = (StylingTextView) itemView.findViewById(R.id.author);
        this.timeView = (StylingTextView) itemView.findViewById(R.id.time);
        this.bodyView = (ExpandableTextView) itemView.findViewById(R.id.body);
        this.voteView = (StylingTextView) itemView.findViewById(R.id.vote_count);
        this.replyView = (StylingTextView) itemView.findViewById(R.id.newsfeed_smart_discussion_info_one_layer_reply);
    }

    /**
     * Subclasses can override this to show a different name; the row text comes from whatever it
     * returns.
     */
    protected String getAuthorName(Article comment) {
        return comment.user.userName;
    }

    @Override
    public final void bindCallbacks(final CommentClickCallback clickCallback) {
        // The base class wiring runs first, and these listeners are added on top of it.
        super.bindCallbacks(clickCallback);
        this.voteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickCallback.onItemClicked(CommentViewHolder.this, v);
            }
        });
        this.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickCallback.onItemClicked(CommentViewHolder.this, v);
            }
        });
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickCallback.onItemClicked(CommentViewHolder.this, v);
            }
        });
    }

    @Override
    public final void bindLongClick(final CommentLongClickCallback longClickCallback) {
        super.bindLongClick(longClickCallback);
        this.bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                longClickCallback.onMoreClicked(CommentViewHolder.this);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public void bindItem(FeedItem feedItem) {
        super.bindItem(feedItem);
        CommentItem commentItem = (CommentItem) feedItem;
        Article comment = commentItem.comment;
        this.bodyView.setText(comment.text);
        this.authorView.setText(getAuthorName(comment));
        // The timestamp is in seconds; for example, 90 becomes 90,000 milliseconds before
        // formatting.
        this.timeView.setText(AppUtils.formatDate(new Date(TimeUnit.SECONDS.toMillis(comment.timestamp))));
        String url = comment.user.portrait;
        // TextUtils.isEmpty also treats a null portrait as empty, so users without a portrait get
        // the default icon.
        if (!TextUtils.isEmpty(url)) {
            // Requests the avatar at the size returned by getImageWidth and getImageHeight, which
            // subclasses may override.
            AppUtils.loadImage(this.avatarView, url, getImageWidth(), getImageHeight(), 512);
        } else {
            this.avatarView.setImageResource(R.drawable.v3_feed_collection_default_icon);
        }
        this.voteView.setSelected(commentItem.selected);
        this.voteView.setText(String.valueOf(comment.voteCount));
        // Once voted, the button stays selected and is disabled, so another tap on it does not
        // reach the click callback.
        this.voteView.setEnabled(!commentItem.selected);
    }

    /**
     * Converts a dimension resource to whole pixels using the row's own context.
     */
    protected final int getDimen(int resId) {
        return this.itemView.getContext().getResources().getDimensionPixelSize(resId);
    }

    protected int getImageWidth() {
        return getDimen(R.dimen.card_view_avatar_width);
    }

    protected int getImageHeight() {
        return getDimen(R.dimen.card_view_avatar_height);
    }

    final View getReplyView() {
        return this.replyView;
    }
}
