/*
 * Immutable pair of flags, fixed by the package-private constructor.
 */
package unnamed;

public final class BooleanPair {

    public final boolean animated;

    public final boolean visible;

    BooleanPair(boolean z, boolean z2) {
        this.animated = z;
        this.visible = z2;
    }
}
