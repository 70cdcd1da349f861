package unnamed;

/**
 * Forwards popup dismissal to the DismissListener2 given to the builder.
 */
final class PopupDismissAdapter implements DismissListener {

    final AbstractPopupBuilder builder;

    final DismissListener2 listener;

    PopupDismissAdapter(
            final AbstractPopupBuilder builder,
            final DismissListener2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        listener.onDismissed();
    }
}
