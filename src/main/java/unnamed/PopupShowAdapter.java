/*
 * Each time the popup shows, binds the CheckablePopupListener to a new PopupRowAdapter for the
 * same builder.
 */
package unnamed;

final class PopupShowAdapter implements OnShowListener {

    final PopupMenuBuilder builder;

    final CheckablePopupListener listener;

    PopupShowAdapter(
            final PopupMenuBuilder builder,
            final CheckablePopupListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onShow() {
        listener.bind(new PopupRowAdapter(this));
    }
}
