package unnamed;

/**
 * Receives messages that AcceptanceHandler has accepted for display, delivered on the main thread.
 */
interface MessageListener {
    /**
     * Handle a new message
     *
     * @param message the message
     */
    void onMessage(aaz message);
}
