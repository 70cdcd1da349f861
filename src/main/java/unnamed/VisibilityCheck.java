/*
 * A single boolean query; PromoBanner uses one to gate refreshPanel and another to gate hiding and
 * delayed shows.
 */
package unnamed;

interface VisibilityCheck {
    boolean isVisible();
}
