/*
 * Callback for a favorite being added, or being removed from its parent folder.
 */
package unnamed;

interface FavoriteChangeListener {
    void onAdded(long id);
    void onRemoved(long parentId, long childId);
}
