/*
 * Turns bus events into calls on the bottom toolbar controller. Keyboard events set or clear the
 * KEYBOARD flag, and comment-edit events open the comment input, optionally as a reply. Tab events
 * pick comment mode for articles and comment threads when comments are enabled, and the default
 * mode otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.bar.CommentToolBar;
import com.opera.android.bar.EditCommentLayout;

final class BottomToolbarEventHandler {
    final BottomToolbarController owner;

    private BottomToolbarEventHandler(BottomToolbarController owner) {
        this.owner = owner;
    }

    BottomToolbarEventHandler(BottomToolbarController owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onKeyboardEvent(KeyboardVisibilityEvent event) {
        // The keyboard flag can be set only when the soft input mode is RESIZE and no comment is
        // being edited; in any other case it is cleared, whatever the event says.
        if (owner.keyboardState.mode != SoftInputMode.RESIZE || owner.commentBar.isEditing()) {
            owner.setFlag(ToolbarFlag.KEYBOARD, false);
        } else {
            owner.setFlag(ToolbarFlag.KEYBOARD, event.value);
        }
    }

    @Subscribe
    public final void onToggleEvent(ToggleState event) {
        owner.updateVisibility(!event.animated);
    }

    @Subscribe
    public final void onTabActivatedEvent(PlainTabWrapper event) {
        // Activation and loading switch the mode without a cross-fade; the tab-shown handler below
        // makes the same choice with animation.
        owner.setMode((AppUtils.areCommentsEnabled() && (event.tab.isArticle() || event.tab.isCommentThread()) ? BottomToolbarModes.COMMENTS : owner.getDefaultMode()), false);
    }

    @Subscribe
    public final void onTabLoadingEvent(TabLoadStateEvent event) {
        if (event.tab.isActive()) {
            owner.setMode((AppUtils.areCommentsEnabled() && (event.tab.isArticle() || event.tab.isCommentThread()) ? BottomToolbarModes.COMMENTS : owner.getDefaultMode()), false);
        }
    }

    @Subscribe
    public final void onTabShownEvent(TabModeEvent event) {
        if (event.tab.isActive()) {
            owner.setMode((AppUtils.areCommentsEnabled() && (event.tab.isArticle() || event.tab.isCommentThread()) ? BottomToolbarModes.COMMENTS : owner.getDefaultMode()), true);
        }
    }

    @Subscribe
    public final void onCommentEditEvent(CommentEditEvent commentEditEvent) {
        if (owner.mode == BottomToolbarModes.COMMENTS) {
            CommentToolBar commentBar = owner.commentBar;
            String commentId = commentEditEvent.commentId;
            String text = commentEditEvent.text;
            String userId = commentEditEvent.userId;
            String userName = commentEditEvent.userName;
            // The keyboard is shown for every such event. The reply draft below needs the comment
            // id, text and user id all non-empty, while the user name may be empty.
            ViewUtils2.showKeyboard((View) commentBar.editLayout.input);
            if (!(TextUtils.isEmpty(commentId) || TextUtils.isEmpty(text) || TextUtils.isEmpty(userId))) {
                EditCommentLayout commentLayout = commentBar.editLayout;
                UserInfo userInfo = new UserInfo(userId, userName, null);
                commentLayout.setReplyTarget(userName);
                commentLayout.commentDraft = new CommentDraft(commentLayout, commentId, AppUtils.convertText(text), userInfo, (byte) 0);
            }
        }
    }
}
