package unnamed;

/**
 * The state of the view that a {@link RenderHost} shows a page in.
 */
public interface RenderState {
}
