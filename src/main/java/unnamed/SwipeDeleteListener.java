package unnamed;

/** Hears the rows that a swipe took off a list (GestureHelper). */
interface SwipeDeleteListener {
    void deleteSelected(SwipedItem[] items);
}
