package unnamed;

final class AvatarImageCallback implements ImageLoadListener {
    final AvatarLoadCallback callback;

    AvatarImageCallback(AvatarLoadCallback avatarLoadCallback) {
        this.callback = avatarLoadCallback;
    }

    @Override
    public final void onImageLoaded() {
        // The listener removes itself so it acts once; a finished icon switches the holder to the
        // counted look.
        this.callback.holder.image.loadListener = null;
        this.callback.holder.applyTheme(true);
    }

    @Override
    public final void onLoadStarted() {
        // Do nothing: the listener stays until the icon has loaded
    }
}
