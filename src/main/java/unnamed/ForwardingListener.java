/*
 * Relays lifecycle events to the owning ConnectionCallback: start and stop go to its listener
 * first, if it has one, and then to the owner itself, while destroy goes only to the owner.
 */
package unnamed;

final class ForwardingListener implements ConnectionHandler {
    final ConnectionCallback owner;

    ForwardingListener(ConnectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        if (this.owner.listener != null) {
            this.owner.listener.onStart();
        }

        this.owner.start();
    }

    @Override
    public final void onStop() {
        if (this.owner.listener != null) {
            this.owner.listener.onStop();
        }

        this.owner.stop();
    }

    @Override
    public final void onDestroy() {
        this.owner.destroy();
    }
}
