package unnamed;

/**
 * Names the thumbnail files of tabs: the file key for a tab's unique id, empty or null for none.
 */
public interface TabStore {

    String keyForId(String id);
}
