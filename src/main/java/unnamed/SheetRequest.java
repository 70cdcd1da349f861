package unnamed;

/**
 * A request in the sheet manager's last queue: a dialog of a tab (DIALOG) or a sheet (SHEET).
 */
public final class SheetRequest {
    public static final int DIALOG = 1;
    public static final int SHEET = 2;

    public final int type;
    public final SheetDescriptor sheet;
    public final ConfirmPrompt creator;
    public final Tab tab;

    public SheetRequest(SheetDescriptor sheet) {
        this(SHEET, sheet, null, null);
    }

    public SheetRequest(ConfirmPrompt creator, Tab tab) {
        this(DIALOG, null, creator, tab);
    }

    private SheetRequest(int type, SheetDescriptor sheet, ConfirmPrompt creator, Tab tab) {
        this.type = type;
        this.sheet = sheet;
        this.creator = creator;
        this.tab = tab;
    }
}
