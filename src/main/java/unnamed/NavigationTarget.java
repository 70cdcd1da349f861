package unnamed;

/**
 * Receives the answer to a page's dialog (alert, confirm, prompt or form input): the entered text
 * on confirm, or a cancel.
 */
public interface NavigationTarget {
    void cancel();

    void confirm(String text);
}
