package com.opera.android.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ArticleOperation;
import unnamed.BusChannel;
import unnamed.CommentToolBarEventHandler;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.NavigationRecord;
import unnamed.R;
import unnamed.Tab;

/**
 * The bottom comment bar of a news article: its editor posts on the article the active tab shows.
 * CommentToolBarEventHandler binds it to the active tab; it shows only while that tab is an
 * article and comments are on.
 */
public class CommentToolBar extends LinearLayout {
    public EditCommentLayout editLayout;

    public CommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editLayout = (EditCommentLayout) findViewById(R.id.edit_comment_layout);
        EventBus.registerForChannel(new CommentToolBarEventHandler(this, (byte) 0), BusChannel.Main);
    }

    /** Drops the text being written. */
    public final void reset() {
        editLayout.editText.setText("");
        editLayout.collapse();
    }

    /**
     * Points the editor at the article the tab shows (nid = its news id, eid = its feed entry id,
     * as NavigationRequest.forNewsArticle records them), or at none.
     */
    public static void bindTab(CommentToolBar toolbar, Tab tab) {
        NavigationRecord record = IoUtils.areCommentsEnabled() && tab.isArticle() ? tab.getCurrentRecord() : null;
        toolbar.setVisibility(record != null ? VISIBLE : GONE);
        ArticleOperation current = toolbar.editLayout.currentArticle;
        if (record == null) {
            if (current != null) toolbar.editLayout.setArticle(null);
        } else if (current == null || !TextUtils.equals(record.secondaryLabel, current.articleId) || !TextUtils.equals(record.primaryLabel, current.url)) {
            toolbar.editLayout.setArticle(new ArticleOperation(record.secondaryLabel, record.primaryLabel, tab.getTitle(), tab.getUrl()));
        }
    }
}
