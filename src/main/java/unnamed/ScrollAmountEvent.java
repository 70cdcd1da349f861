package unnamed;

/** A count for the current tab's page (statistics counter 16 grows by amount). */
public final class ScrollAmountEvent {
    public final int amount;

    public ScrollAmountEvent(int amount) {
        this.amount = amount;
    }
}
