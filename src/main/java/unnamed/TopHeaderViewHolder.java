package unnamed;

import android.view.View;

/** The banner above a comment list; a tap opens the editor for a new comment. */
final class TopHeaderViewHolder extends BaseCommentViewHolder {
    TopHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
