/*
 * Maps a cache key to a file name, or null to skip persistence.
 */
package unnamed;

public interface FileNameProvider {
    String fileName(Object obj);
}
