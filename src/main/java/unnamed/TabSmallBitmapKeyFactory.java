/*
 * Names a tab's small bitmap file as "tab_small_" plus its thumbnail key. It returns null when
 * ThumbnailRequest yields no key.
 */
package unnamed;

final class TabSmallBitmapKeyFactory implements FileNameProvider {
    final TabThumbnailManager owner;
    final TabStore store;

    TabSmallBitmapKeyFactory(TabThumbnailManager owner, TabStore store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public final String fileName(Object object) {
        String thumbnailKey = ThumbnailRequest.getThumbnailKey(store, (Tab)object);
        return thumbnailKey == null ? null : "tab_small_" + thumbnailKey;
    }
}
