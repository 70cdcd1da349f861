/*
 * Names a tab's bitmap file as "tabbitmap_" plus its thumbnail key. It returns null when
 * ThumbnailRequest yields no key.
 */
package unnamed;

final class TabBitmapKeyFactory implements FileNameProvider {
    final TabThumbnailManager owner;
    final TabStore store;

    TabBitmapKeyFactory(TabThumbnailManager owner, TabStore store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public final String fileName(Object object) {
        String thumbnailKey = ThumbnailRequest.getThumbnailKey(store, (Tab)object);
        return thumbnailKey == null ? null : "tabbitmap_" + thumbnailKey;
    }
}
