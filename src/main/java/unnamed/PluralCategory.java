package unnamed;

/**
 * The plural forms a language pack may give a quantity string.
 */
public enum PluralCategory {
    ZERO,
    ONE,
    TWO,
    FEW,
    MANY,
    OTHER
}
