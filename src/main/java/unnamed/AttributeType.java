package unnamed;

/**
 * Type of attribute used by a filter.
 *
 */
public enum AttributeType {
    /**
     * Constant order fixes ordinal() values, so append new constants at the end.
     */
    STRING,
    DATE,
    NUMBER,
    BOOLEAN,
    UNKNOWN
}
