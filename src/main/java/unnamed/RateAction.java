package unnamed;

/**
 * The user's answer to the rating prompt; its id is stored as "last_action".
 */
enum RateAction {
    RATE(1),
    LATER(2),
    CANCEL(3);

    final int id;

    RateAction(int id) {
        this.id = id;
    }
}
