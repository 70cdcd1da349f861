/*
 * Reports whether something is currently selected.
 */
package unnamed;

public interface Selectable {
    boolean isSelected();
}
