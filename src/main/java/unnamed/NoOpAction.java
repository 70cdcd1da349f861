/*
 * An Action whose run method does nothing when invoked.
 */
package unnamed;

public final class NoOpAction implements Action {
    @Override
    public final void run() {
    }
}
