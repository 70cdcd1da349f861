package unnamed;

/**
 * A yes-or-no test on one value, e.g. which items a filtered list keeps.
 */
public interface Predicate<T> {
    boolean test(T value);
}
