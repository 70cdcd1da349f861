/*
 * Seven theme colors; ordinal() values follow this declaration order.
 */
package unnamed;

public enum ThemeColor {
    RED,
    BLUE,
    GREEN,
    PURPLE,
    HOKI,
    ECLIPSE,
    DARK
}
