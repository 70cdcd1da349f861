package unnamed;

/** A home screen entry was opened. */
public final class HomescreenGoogleEvent {
    public final FavoriteItem entry;

    public HomescreenGoogleEvent(FavoriteItem entry) {
        this.entry = entry;
    }
}
