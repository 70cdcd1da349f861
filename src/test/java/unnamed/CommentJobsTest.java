package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.opera.android.bar.EditCommentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comment list under an article: posting, replying and removing comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentJobsTest {
    private final ArticleOperation article = new ArticleOperation("n1", "e1", "Title", "https://news.example/a");
    private CommentListPresenter presenter;
    private EditCommentLayout editor;
    private Article first;

    private static Article comment(String id, String session) {
        Article comment = new Article(id, "e1", "n1", new UserInfo("u-" + id, "User", null), null);
        comment.text = "text " + id;
        comment.sessionId = session;
        return comment;
    }

    @Before
    public void setUp() {
        presenter = new CommentListPresenter(null);
        editor = new EditCommentLayout(RuntimeEnvironment.application, null);
        presenter.bindEditLayout(editor);
        first = comment("c1", null);
        presenter.items.add(new SortHeader("latest"));
        presenter.items.add(new CommentItem(first));
    }

    @Test
    public void postedCommentShowsFirstThenTakesTheServerCopy() {
        Article pending = comment("FAKE", "s1");
        editor.onArticleChanged(article, pending);
        assertSame(pending, ((CommentItem) presenter.items.get(1)).comment);

        Article posted = comment("c2", "s1");
        editor.onArticleChangedWithFlag(article, true, posted);
        assertSame(posted, ((CommentItem) presenter.items.get(1)).comment);
        assertEquals(3, presenter.getCount());
    }

    @Test
    public void replyGoesUnderItsCommentAndLeavesWithIt() {
        Article reply = comment("FAKE", "s2");
        reply.linkId = "c1";
        reply.parentId = "c1";
        editor.onArticleChanged(article, reply);
        assertTrue(presenter.items.get(2) instanceof ArticleLinkItem);
        assertSame(first, ((ArticleLinkItem) presenter.items.get(2)).parent);

        // The comment goes with its reply, and the header left empty with it: the empty row shows.
        assertEquals(2, presenter.removeComment((CommentItem) presenter.items.get(1)));
        assertEquals(1, presenter.getCount());
        assertTrue(presenter.items.get(0) instanceof EmptyItem);
    }

    @Test
    public void firstCommentReplacesTheEmptyRow() {
        presenter.removeComment((CommentItem) presenter.items.get(1));
        editor.onArticleChanged(article, comment("FAKE", "s3"));
        assertTrue(presenter.items.get(0) instanceof SortHeader);
        assertEquals("latest", ((SortHeader) presenter.items.get(0)).label);
        assertTrue(presenter.items.get(1) instanceof CommentItem);
    }

    @Test
    public void removingTheLastCommentOfALoadedListShowsTheEmptyRow() {
        // A loaded list ends in a spacer.
        presenter.addLoadMore();
        assertEquals(1, presenter.removeComment((CommentItem) presenter.items.get(1)));
        assertEquals(1, presenter.getCount());
        assertTrue(presenter.items.get(0) instanceof EmptyItem);
    }
}
