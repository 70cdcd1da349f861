package unnamed;

/** Kinds of rows in the file and folder lists (SelectableItem.getKind()). */
public final class ItemKind {
    public static final int FILE = 0;
    public static final int FOLDER = 1;
    public static final int HEADER = 2;

    private ItemKind() {
    }
}
