/*
 * Picks the arrow drawn above or below the content; NONE uses none.
 */
package unnamed;

public enum AnchorSide {
    NONE,
    ABOVE,
    BELOW
}
