/*
 * Mutable set of five toolbar flags, compared by value.
 */
package unnamed;

public final class ToolbarFlags {

    public boolean isVisible;

    public boolean isEnabled;

    public boolean isFocused;

    public boolean isSelected;

    public boolean isPinned;

    private ToolbarFlags() {
    }

    public ToolbarFlags(byte b) {
        this();
    }

    /**
     * True if focused, selected or pinned is set; visible and enabled do not count.
     */
    public final boolean hasExtraFlag() {
        return this.isFocused || this.isSelected || this.isPinned;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to an object of the same class whose five flags all match.
        return this == obj || (obj != null && getClass() == obj.getClass() && this.isVisible == ((ToolbarFlags) obj).isVisible && this.isEnabled == ((ToolbarFlags) obj).isEnabled && this.isFocused == ((ToolbarFlags) obj).isFocused && this.isSelected == ((ToolbarFlags) obj).isSelected && this.isPinned == ((ToolbarFlags) obj).isPinned);
    }

    @Override
    public final int hashCode() {
        // Hash with multiplier 31 over the flags in declaration order. For example, only isPinned
        // set gives 1, and only isVisible set gives 31^4 = 923521.
        return (((((((this.isVisible ? 1 : 0) * 31) + (this.isEnabled ? 1 : 0)) * 31 + (this.isFocused ? 1 : 0)) * 31) + (this.isSelected ? 1 : 0)) * 31) + (this.isPinned ? 1 : 0);
    }
}
