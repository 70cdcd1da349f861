package unnamed;

/**
 * A news category as stored: its code and its name. Equal when both are equal.
 */
public final class CodeName {
    public final String code;
    public final String name;

    public CodeName(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CodeName && code.equals(((CodeName) o).code) && name.equals(((CodeName) o).name);
    }

    @Override
    public int hashCode() {
        return 31 * code.hashCode() + name.hashCode();
    }
}
