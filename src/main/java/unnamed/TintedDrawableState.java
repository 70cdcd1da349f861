package unnamed;

/**
 * The constant state of a TintDefaults wrapper: the wrapped drawable's state and the tint.
 */
abstract class TintedDrawableState extends BaseDrawableState {
    TintedDrawableState(TintedDrawableState state) {
        super(state);
    }
}
