package unnamed;

/** Whether a counted notice was flagged (Attribute slot 3). */
public enum StatFlag {
    FLAGGED, DEFAULT
}
