/*
 * One playlist item: a stream URI and a title, either of which may be null.
 */
package unnamed;

public final class PlaylistEntry {

    public String uri;

    public String title;
}
