/*
 * When the dimmer is applied, focus is cleared from the comment layout's text field.
 */
package unnamed;

import com.opera.android.Dimmer;
import com.opera.android.bar.EditCommentLayout;

public final class CommentDimmerListener implements DimmerListener {
    final EditCommentLayout layout;

    private CommentDimmerListener(EditCommentLayout editCommentLayout) {
        this.layout = editCommentLayout;
    }

    /**
     * The byte argument is ignored; it only makes this constructor public, and it forwards to the
     * private one.
     */
    public CommentDimmerListener(EditCommentLayout editCommentLayout, byte b) {
        this(editCommentLayout);
    }

    @Override
    public final void apply(Dimmer dimmer) {
        this.layout.editText.clearFocus();
    }
}
