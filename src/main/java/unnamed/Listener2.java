package unnamed;

/**
 * What an Observable (the main activity, for the download popup) keeps registered.
 */
public interface Listener2 {
}
