/*
 * Lists five line-breaking modes, with no data or behavior attached.
 */
package unnamed;

public enum LineBreakMode {
    BREAK_WORD,
    BREAK_LINE,
    BREAK_NEWLINE,
    BREAK_CHARACTER,
    RULE_BASED
}
