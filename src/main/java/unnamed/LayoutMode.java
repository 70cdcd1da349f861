package unnamed;

/** The layout setting as the usage report codes it: follow the screen, phone, tablet. */
public final class LayoutMode implements CodedEnum {
    public static final LayoutMode FIRST = new LayoutMode(0);
    public static final LayoutMode SECOND = new LayoutMode(1);
    public static final LayoutMode THIRD = new LayoutMode(2);

    public final int number;

    private LayoutMode(int number) {
        this.number = number;
    }

    @Override
    public final int getCode() {
        return number;
    }
}
