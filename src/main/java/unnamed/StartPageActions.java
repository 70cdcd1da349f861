package unnamed;

/**
 * What the pages of one start page share for the actions offered on them; a failed refresh
 * event carries it with its page.
 */
public final class StartPageActions {
}
