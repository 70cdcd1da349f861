package unnamed;

/** Where a SlotManager's ad slots sit in their list. */
enum SlotPlacement {
    INLINE
}
