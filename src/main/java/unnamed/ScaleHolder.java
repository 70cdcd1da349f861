/*
 * Mutable float box whose constructor is package-private.
 */
package unnamed;

public final class ScaleHolder {

    public float scale;

    ScaleHolder() {
    }
}
