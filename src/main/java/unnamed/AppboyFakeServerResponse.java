package unnamed;

/**
 * Posted on the bus by the Appboy receiver when a push stands for a response of the Appboy
 * server rather than a message for the user; it carries no data.
 */
public final class AppboyFakeServerResponse {
}
