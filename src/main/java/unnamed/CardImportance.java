package unnamed;

/** How important a start page card's category is (CardCategory), as CardActionEvent reports it. */
public enum CardImportance {
    LOW,
    HIGH
}
