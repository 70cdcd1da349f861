/*
 * Operations a popup listener can apply to the shown menu's rows by id, plus closing the popup.
 */
package unnamed;

public interface PopupRowController {

    void dismiss();

    void setChecked2(final int checkboxId, final boolean checked);

    boolean isChecked2(final int checkboxId);

    void setEnabled2(final int id, final boolean enable);

    void setVisible(final int id, final boolean visible);
}
