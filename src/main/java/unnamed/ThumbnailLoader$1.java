package unnamed;

public final class ThumbnailLoader$1 implements ResultCallback7 {
    final ThumbnailLoader owner;

    public ThumbnailLoader$1(ThumbnailLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        // A content change is posted only on a true result.
        if (((Boolean) obj).booleanValue()) {
            EventBus2.post(new ContentChangedEvent());
        }
    }
}
