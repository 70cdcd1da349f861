package unnamed;

/** States of a feed ad item (AbstractAdLoader.state): READY to be filled, LOADING an ad, SHOWN with one, SUSPENDED, RELEASED. */
final class AdItemState {
    static final int READY = 0;
    static final int LOADING = 1;
    static final int SHOWN = 2;
    static final int SUSPENDED = 3;
    static final int RELEASED = 4;

    private AdItemState() {
    }
}
