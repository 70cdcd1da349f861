package unnamed;

/**
 * Posted when the user asks to clear saved passwords.
 */
public final class ClearPasswordsEvent {
}
