package unnamed;

/** The data savings mode; anything but OFF counts as a secure (savings) mode. */
public enum SavingsMode {
    OFF, ON
}
