/*
 * Sets how a trending keyword is shown: not highlighted, or one of two alternating highlight
 * kinds.
 */
package unnamed;

public enum KeywordType {
    NONE,

    TRENDING_HOT,

    TRENDING
}
