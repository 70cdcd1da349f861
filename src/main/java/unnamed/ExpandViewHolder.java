package unnamed;

import android.view.View;
import android.widget.TextView;

/** The row that loads a comment's remaining replies: shows how many, or that they load. */
final class ExpandViewHolder extends BaseCommentViewHolder {
    private final TextView label;

    ExpandViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.comment_expand_label);
    }

    @Override
    public final void bindItem(FeedItem feedItem) {
        super.bindItem(feedItem);
        ExpandItem expand = (ExpandItem) feedItem;
        label.setText(expand.state == 1 ? itemView.getContext().getString(R.string.comment_loading)
                : itemView.getContext().getString(R.string.comment_more_replies, expand.remaining));
        itemView.setEnabled(expand.state != 1);
    }
}
