package unnamed;

/**
 * A dialog waiting in a ShowRequest queue: shown when its turn comes, and it tells the queue when
 * it is gone.
 */
public interface DialogPrompt {

    void show();
}
