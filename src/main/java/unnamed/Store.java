/*
 * Two stores whose toString gives their numeric code; for example, AMAZON prints "1".
 */
package unnamed;

public enum Store {
   GOOGLE(0),
   AMAZON(1);

    private int code;

    private Store(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.code);
    }
}
