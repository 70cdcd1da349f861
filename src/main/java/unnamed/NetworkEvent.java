package unnamed;

/**
 * Posted when the network the device uses has changed.
 */
public final class NetworkEvent {
}
