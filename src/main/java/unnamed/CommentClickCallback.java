package unnamed;

import android.view.View;

/** Hears a click on a comment row or on one of its buttons (the clicked view). */
public interface CommentClickCallback {
    void onItemClicked(BaseCommentViewHolder holder, View view);
}
