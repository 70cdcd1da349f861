package unnamed;

/**
 * Posted when setup finishes with the theme choice, so the setup state is stored.
 */
public class ThemeResetEvent {
}
