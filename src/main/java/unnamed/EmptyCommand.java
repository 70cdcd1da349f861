/*
 * An Action whose run method does nothing at all.
 */
package unnamed;

public final class EmptyCommand implements Action {
    @Override
    public final void run() {
    }
}
