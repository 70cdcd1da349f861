package unnamed;

/**
 * Marks a value that lives under a key (Result extends it).
 */
public interface Keyed {
}
