/*
 * Scroll direction and step count; the one-argument constructor means one step, and
 * BrowserEventHandler negates the steps for non-forward directions.
 */
package unnamed;

public class ScrollRequest {
    public final int direction;
    public final int steps;

    public ScrollRequest(int direction) {
        this(direction, 1);
    }

    public ScrollRequest(int direction, int steps) {
        this.direction = direction;
        this.steps = steps;
    }
}
