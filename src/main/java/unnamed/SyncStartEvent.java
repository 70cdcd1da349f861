package unnamed;

/**
 * Posted when sync starts; counted by the analytics and handled by the main screen.
 */
public final class SyncStartEvent {
}
