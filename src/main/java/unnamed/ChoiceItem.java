/*
 * Holds a LowercasePair built from the given one; equality and hash code both follow that pair,
 * which SingleChoiceDialog's checks rely on.
 */
package unnamed;

final class ChoiceItem {
    public final LowercasePair value;

    public ChoiceItem(LowercasePair val) {
        value = new LowercasePair(val);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ChoiceItem && ((ChoiceItem) o).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
