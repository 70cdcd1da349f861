package unnamed;

/** The log tags of the parts that log through a prefix (statistics, pushed dynamic content). */
public enum LogPrefix {
    OSP,
    DYNAMIC_CONTENT
}
