package unnamed;

import android.view.View;

/** A row without content: the empty-list note, the load-more row and the spacer. */
final class EmptyViewHolder2 extends BaseCommentViewHolder {
    EmptyViewHolder2(View itemView) {
        super(itemView);
    }
}
