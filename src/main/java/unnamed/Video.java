/*
 * Observable list of strings with no members of its own.
 */
package unnamed;

public final class Video
        extends
        SimpleObservableList<String> {
}
