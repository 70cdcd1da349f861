// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** How much of its own controls the embedded player shows. */
public enum PlayerStyle {
    DEFAULT, CHROMELESS
}
