package unnamed;

/** A row swiped off a list: tag is the row view's tag (its item). */
final class SwipedItem {
    final Object tag;

    SwipedItem(Object tag) {
        this.tag = tag;
    }
}
