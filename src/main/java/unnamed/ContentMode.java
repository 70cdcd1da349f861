package unnamed;

/** How the OBML page shows its content: DEFAULT, or ALTERNATE when the native page says so. */
public enum ContentMode {
    DEFAULT,
    ALTERNATE
}
