/*
 * Popup listener that also receives the tag of a clicked item.
 */
package unnamed;

public interface TagPopupListener extends DismissListener {

    boolean onTagSelected(Object tag);

}
