/*
 * Maps a source element to a result; old is the previously mapped value, or null for a fresh
 * mapping.
 */
package unnamed;

public interface Mapper<T, R> {
	R map(T arg, R old);
}
