package unnamed;

/** The top news view of a card manager's cards. */
public final class TopNewsList {
    final CardManager2 manager;

    TopNewsList(CardManager2 manager) {
        this.manager = manager;
    }
}
