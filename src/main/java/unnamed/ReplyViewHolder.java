package unnamed;

import android.view.View;

/** A reply row: a comment row whose reply button goes to the reply listener. */
final class ReplyViewHolder extends CommentViewHolder {
    ReplyListener listener;

    ReplyViewHolder(View itemView) {
        super(itemView);
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReplyClicked(ReplyViewHolder.this);
            }
        });
    }
}
