/*
 * Holds one SheetDescriptor, fixed at construction.
 */
package unnamed;

public class SheetHolder {
    public final SheetDescriptor sheetData;

    public SheetHolder(SheetDescriptor sheetData) {
        this.sheetData = sheetData;
    }
}
