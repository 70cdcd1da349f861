/*
 * BaseTask that writes the given text, title and user info into every article it builds. apply
 * runs after BaseTask sets its own fields, so these values win.
 */
package unnamed;

public final class MetaTask extends BaseTask
{

    final String               content;
    final String               title;
    final UserInfo             source;
    final ShareJsonBuilder          builder;

    public MetaTask(ShareJsonBuilder builder, String content, String title, UserInfo source)
    {
        super(builder);
        this.builder = builder;
        this.content = content;
        this.title = title;
        this.source = source;
    }

    @Override
    protected final void apply(Article article)
    {
        article.text = this.content;
        article.title = this.title;
        // Replaces the user passed to the callback, including the fake user used on failure.
        article.userInfo = this.source;
    }
}
