/*
 * Mapper that ignores the old value and returns the new one, so a transformed list passes its
 * values through unchanged.
 */
package unnamed;

final class FirstValueCombiner implements Mapper {
    @Override
    public final Object map(Object value, Object old) {
        return value;
    }
}
