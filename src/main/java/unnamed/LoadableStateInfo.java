/*
 * Immutable pairing of a LoadableState with a width and a height.
 */
package unnamed;

public final class LoadableStateInfo {
    public final LoadableState state;
    public final int width;
    public final int height;

    public LoadableStateInfo(LoadableState state, int width, int height) {
        this.state = state;
        this.width = width;
        this.height = height;
    }
}
