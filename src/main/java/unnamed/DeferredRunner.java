/*
 * Accepts a Runnable to run later; the suggestion card defers its actions through it.
 */
package unnamed;

public interface DeferredRunner
{

    public abstract void runAfterLoad(Runnable runnable);
}
