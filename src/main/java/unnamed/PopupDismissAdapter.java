package unnamed;

/**
 * Forwards popup dismissal to the PopupClosedListener given to the builder.
 */
final class PopupDismissAdapter implements DismissListener {

    final AbstractPopupBuilder builder;

    final PopupClosedListener listener;

    PopupDismissAdapter(
            final AbstractPopupBuilder builder,
            final PopupClosedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        listener.onDismissed();
    }
}
