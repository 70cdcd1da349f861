package unnamed;

/** How a flow ended in the statistics: completed, cancelled or otherwise. */
public enum Triple {
    COMPLETED, CANCELLED, OTHER
}
