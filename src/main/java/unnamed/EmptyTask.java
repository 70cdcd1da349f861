/*
 * BaseTask whose apply adds nothing, so listeners receive articles carrying only the fields
 * BaseTask sets.
 */
package unnamed;

public final class EmptyTask extends BaseTask
{

    final ShareJsonBuilder builder;

    public EmptyTask(ShareJsonBuilder builder)
    {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected final void apply(Article article)
    {
        // do nothing
    }
}
