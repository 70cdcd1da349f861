/*
 * Mutable int and string pair; BrowserEventHandler reads type as a find command and value as the
 * search text.
 */
package unnamed;

public class IntStringPair {
    public int type;
    public String value;
    public IntStringPair(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
