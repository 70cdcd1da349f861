package unnamed;

/** A yes/no answer logged in a statistics record. */
public enum Answer {
    YES, NO
}
