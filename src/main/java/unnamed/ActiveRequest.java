package unnamed;

/**
 * What the sheet manager shows from its request queue now: a sheet, or a dialog and its creator.
 */
public final class ActiveRequest {
    final SheetManager manager;
    public final SheetDescriptor sheet;
    public final ConfirmPrompt creator;
    public final DialogHost dialog;

    public ActiveRequest(SheetManager manager, SheetDescriptor sheet) {
        this(manager, sheet, null, null);
    }

    public ActiveRequest(SheetManager manager, ConfirmPrompt creator, DialogHost dialog) {
        this(manager, null, creator, dialog);
    }

    private ActiveRequest(SheetManager manager, SheetDescriptor sheet, ConfirmPrompt creator, DialogHost dialog) {
        this.manager = manager;
        this.sheet = sheet;
        this.creator = creator;
        this.dialog = dialog;
    }
}
