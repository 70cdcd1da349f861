/*
 * Posted on leaving the player: true from its close button, false from back.
 */
package unnamed;

public final class FullscreenEvent {
    public final boolean fullscreen;

    FullscreenEvent(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
