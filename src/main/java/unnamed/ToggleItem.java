/*
 * Identified item with a fixed id and a visibility flag that starts true and can be changed.
 */
package unnamed;

public final class ToggleItem implements IdentifiedItem {
    public final int id;
    public boolean visible;

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    public ToggleItem(int id) {
        visible = true;
        this.id = id;
    }
}
