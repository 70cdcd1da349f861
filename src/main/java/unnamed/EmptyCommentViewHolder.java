package unnamed;

import android.view.View;

/** A row without content: the empty-list note, the load-more row and the spacer. */
final class EmptyCommentViewHolder extends BaseCommentViewHolder {
    EmptyCommentViewHolder(View itemView) {
        super(itemView);
    }
}
