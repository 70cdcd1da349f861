/*
 * Receives loaded category info for an avatar holder. It attaches an image listener that applies
 * the counted theme, then starts loading the icon URL. A null result does nothing.
 */
package unnamed;

final class AvatarLoadCallback implements ResultCallback<City> {
    final AvatarHolder holder;

    AvatarLoadCallback(AvatarHolder avatarHolder) {
        this.holder = avatarHolder;
    }

    @Override
    public final void onResult(City city) {
        City itemDescriptor = city;
        if (itemDescriptor != null) {
            this.holder.image.loadListener = new AvatarImageCallback(this);
            this.holder.image.setImageUrl(itemDescriptor.imageUrl);
        }
    }
}
