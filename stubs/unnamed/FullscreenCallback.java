// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hears the embedded player enter or leave fullscreen. */
public interface FullscreenCallback {
    void onFullscreenChanged(boolean fullscreen);
}
