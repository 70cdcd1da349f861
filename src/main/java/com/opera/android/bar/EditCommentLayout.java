package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.ObservableEditText;

import unnamed.Article;
import unnamed.ArticleOperation;
import unnamed.ArticleSelectionListener;
import unnamed.ArticleSimpleListener;
import unnamed.CommentPost;
import unnamed.CommentTextWatcher;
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
        for (ArticleSimpleListener listener : listeners) {
            listener.onArticleChanged(article, comment);
        }
    }

    @Override
    public void onArticleChangedWithFlag(ArticleOperation article, boolean posted, Article comment) {
        for (ArticleSimpleListener listener : listeners) {
            listener.onArticleChangedWithFlag(article, posted, comment);
        }
    }
}
