/*
 * Subclass of DrawableHelper that adds no members of its own.
 */
package unnamed;

class HubLayoutHelper extends DrawableHelper {
}
