package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.ObservableEditText;

import unnamed.Article;
import unnamed.ArticleOperation;
import unnamed.ArticleSelectionListener;
import unnamed.ArticleSimpleListener;
import unnamed.CommentDimmerListener;
import unnamed.CommentPost;
import unnamed.CommentTextWatcher;
import unnamed.DimmerListener;
import unnamed.ListenerList;
import unnamed.R;
import unnamed.ReplyTarget;
import unnamed.Views;

/**
 * The comment editor under an article: a text field and a send button. Sending posts the text on
 * the current article, as a reply when a reply target is set; its listeners hear the pending
 * comment and then the posted (or failed) one. The field is expanded while it has focus.
 */
public class EditCommentLayout extends LinearLayout implements ArticleSimpleListener {
    public final ListenerList<ArticleSelectionListener> articleListeners = new ListenerList<>();
    private final ListenerList<ArticleSimpleListener> listeners = new ListenerList<>();
    public ArticleOperation currentArticle;
    public ReplyTarget replyTarget;
    public ObservableEditText editText;
    private View submitButton;
    private boolean collapsed = true;
    /** Dimmed behind the editor while it has focus (where the page gives one); a tap on it ends the edit. */
    public Dimmer dimmer;
    private final DimmerListener dimmerListener = new CommentDimmerListener(this, (byte) 0);
    /** Between a comment's pending copy and its result. */
    private boolean sending;

    public EditCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (ObservableEditText) findViewById(R.id.comment_edit_text);
        submitButton = findViewById(R.id.comment_submit);
        CommentTextWatcher watcher = new CommentTextWatcher(this, (byte) 0);
        editText.addTextChangedListener(watcher);
        editText.listener = watcher;
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public static void setFocusState(EditCommentLayout layout, boolean focused) {
        layout.collapsed = !focused;
        if (layout.dimmer != null) {
            if (focused) {
                layout.dimmer.addDimRequest(layout.dimmerListener);
            } else {
                layout.dimmer.removeDimRequest(layout.dimmerListener);
            }
        }
    }

    public static View getSubmitButton(EditCommentLayout layout) {
        return layout.submitButton;
    }

    public final boolean isCollapsed() {
        return collapsed;
    }

    public final void collapse() {
        editText.clearFocus();
        Views.hideKeyboard(editText);
        collapsed = true;
    }

    public final void setReplyToName(String name) {
        editText.setHint(getContext().getString(R.string.comment_reply_to, name));
    }

    /** Switches to another article: its reply target goes and the article listeners are told. */
    public final void setArticle(ArticleOperation article) {
        currentArticle = article;
        clearReplyTarget();
        for (ArticleSelectionListener listener : articleListeners) {
            listener.onArticleSelected(article);
        }
    }

    /** Whether a comment sent from here waits for its result. */
    public final boolean isBusy() {
        return sending;
    }

    /** Empties the field and drops the reply target. */
    public final void reset() {
        editText.setText("");
        clearReplyTarget();
    }

    public final void addListener(ArticleSimpleListener listener) {
        listeners.add(listener);
    }

    final void submit() {
        String text = editText.getText().toString().trim();
        if (currentArticle == null || text.isEmpty()) return;
        CommentPost.send(currentArticle, this, text, replyTarget);
        editText.setText("");
        clearReplyTarget();
        collapse();
    }

    private void clearReplyTarget() {
        replyTarget = null;
        if (editText != null) editText.setHint(R.string.comment_add);
    }

    @Override
    public void onArticleChanged(ArticleOperation article, Article comment) {
        sending = true;
        for (ArticleSimpleListener listener : listeners) {
            listener.onArticleChanged(article, comment);
        }
    }

    @Override
    public void onArticleChangedWithFlag(ArticleOperation article, boolean posted, Article comment) {
        sending = false;
        for (ArticleSimpleListener listener : listeners) {
            listener.onArticleChangedWithFlag(article, posted, comment);
        }
    }
}
