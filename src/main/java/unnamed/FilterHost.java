/*
 * Lets a filter listener read and change popup rows by view id.
 */
package unnamed;

public interface FilterHost {

    boolean isChecked2(int id);

    void setChecked2(int id, boolean checked);

    void setEnabled2(int id, boolean isEnabled);

    void setVisible(int id, boolean isVisible);

    void dismiss();

}
