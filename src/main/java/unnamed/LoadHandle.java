package unnamed;

/**
 * What ImageLoader's load methods hand back: the queued request and the callback it delivers to,
 * so that ImageLoader.cancel can detach the callback. A null holder means cancelled.
 */
public final class LoadHandle {
    RequestHolder holder;
    final BitmapCallback callback;

    LoadHandle(RequestHolder holder, BitmapCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
