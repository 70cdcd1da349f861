/*
 * Event with no fields; posting it conveys only its type.
 */
package unnamed;

public final class FreeSpaceRequestEvent {
}
