package unnamed;

/**
 * A network watcher that starts watching when registered.
 */
public interface Registrable {
    void register();
}
